/*
 * Checks the typed question, then submits it through SubmitQuestionTask with any chosen image and
 * the owner id as the package name; a SendQuestionCallback reports the outcome.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.model.Reply;
import parsec.appexpert.task.SubmitQuestionTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class SendClickListener implements View.OnClickListener {

	final ForumActionView owner;

	SendClickListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		String content = owner.inputField.getText().toString();

		// Whitespace is removed before counting, so "a b c d" with 4 letters is rejected and five
		// letters pass; the toast shows the minimum of 5.
		if (TextUtils.isEmpty(content) || AppUtils2.removeWhitespace(content).length() < 5) {
			owner.sendToastText(owner.context.getString(R.string.send_empty, 5));
			return;
		}

		Reply reply = new Reply();
		reply.content = content;
		reply.photoPath = owner.imagePath;
		reply.packageName = owner.ownerId;

		SendQuestionCallback callback = new SendQuestionCallback(owner);
		TaskExecutor.execute(new SubmitQuestionTask(owner.context, callback), reply);
	}

}
