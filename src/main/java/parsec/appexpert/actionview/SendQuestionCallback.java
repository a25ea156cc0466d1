/*
 * Reports a question submission back to the forum view: a popup while sending, and on success it
 * clears the input and puts the new reply at the top of both lists. On failure it shows a generic
 * message unless the service supplied its own error text.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.api2.CodeException;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.model.Reply;
import parsec.appexpert.task.TaskListener;

final class SendQuestionCallback extends TaskListener {

	final ForumActionView owner;

	SendQuestionCallback(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
		owner.sendPopupRes(R.string.send_question);
	}

	@Override
	public final void onSuccess(final Object result) {
		owner.closeWindow();
		owner.sendToastRes(R.string.send_question_succeed);

		// 重置输入框
		owner.inputField.setText("");
		owner.clearImage();

		// 直接添加进去
		Reply reply = (Reply) result;
		// The reply is inserted locally instead of reloading, so both tabs show it at position 0
		// at once.
		owner.wallData.add(0, reply);

		// 直接添加进去
		owner.mineData.add(0, reply);

		// 刷新
		owner.wallAdapter.notifyDataSetChanged();
		owner.mineAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(final Throwable error) {
		owner.closeWindow();

		String errorText = owner.getStringRes(R.string.send_question_failed);
		try {
			if (error instanceof ServiceException) {
				// The cast sits inside the try, so a ServiceException whose cause is not a
				// CodeException keeps the generic text.
				CodeException codeException = ((CodeException) error.getCause());
				if (!TextUtils.isEmpty(codeException.getText())) {
					errorText = GlobalApplication.instance.getString(R.string.send_failed_dialog_error_info,
							codeException.getText());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		owner.sendToastText(errorText);
	}

}
