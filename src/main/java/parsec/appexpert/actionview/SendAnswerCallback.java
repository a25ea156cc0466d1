/*
 * Reacts to an answer upload. At the start it may show a sending popup; at the end it calls
 * closeWindow and shows a toast. On success it also resets the input and the stored file fields
 * and inserts the returned answer below the header.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.api2.CodeException;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.model.Comment;
import parsec.appexpert.task.TaskListener;

final class SendAnswerCallback extends TaskListener {
	final QuestionDetailView owner;
	final int sendMode;

	SendAnswerCallback(QuestionDetailView owner, int sendMode) {
		this.owner = owner;
		this.sendMode = sendMode;
	}

	@Override
	public final void onStart() {
		// Voice sends (mode 1) skip this because finishRecording already showed the popup.
		if (sendMode != 1)
			owner.sendPopupRes(R.string.send_question);
	}

	@Override
	public final void onSuccess(Object data) {
		Comment item = (Comment) data;
		owner.closeWindow();
		owner.sendToastRes(R.string.send_question_succeed);
		owner.inputEdit.setText("");
		owner.imageUrl = null;
		owner.imageFile = null;
		owner.voiceFile = null;
		owner.recordSeconds = 0;
		View view = owner.buildAnswerView(item);
		// Index 1 puts the newest answer directly under the header, which show() added at index 0.
		if (view != null)
			owner.answersLayout.addView(view, 1);
	}

	@Override
	public final void onFailure(final Throwable e) {
		owner.closeWindow();
		String str = owner.getStringRes(R.string.chat_send_text_failed1);
		try {
			// A ServiceException is expected to wrap a CodeException; its text, when present,
			// replaces the generic message, and any error in this step keeps the generic one.
			if (e instanceof ServiceException) {
				CodeException exception = (CodeException) e.getCause();
				if (!TextUtils.isEmpty(exception.getText()))
					str = owner.context.getString(
							R.string.chat_send_text_failed, exception.getText());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		owner.sendToastText(str);
	}
}
