/*
 * Sends the typed text as a text answer (mode 2) for the topic, and rejects input that is empty
 * once whitespace is removed.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.model.Comment;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;

final class SendClickListener3 implements View.OnClickListener {
	final QuestionDetailView owner;

	SendClickListener3(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(owner.context, "QuestionDetailView_Click_butnSend");
		String text = owner.inputEdit.getText().toString();
		if (TextUtils.isEmpty(AppUtils2.removeWhitespace(text)))
			owner.sendToastRes(R.string.send_reply_empty);
		else {
			Comment item = new Comment();
			item.id = owner.topic.id;
			item.content = text;
			// Any image URL stored by sendImageAnswer is sent with the text; after a successful
			// send it is null.
			item.pic = owner.imageUrl;
			owner.sendAnswer(item, 2);
		}
	}
}
