/*
 * Opens a full-image view of an answer's picture when its thumbnail is tapped.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.model.Comment;
import parsec.appexpert.utils.AppUtils;

final class AnswerImageClickListener implements View.OnClickListener {
	final QuestionDetailView owner;
	final Comment message;

	AnswerImageClickListener(QuestionDetailView owner, Comment message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onClick(final View v) {
		ImageActionView localImageActionView = new ImageActionView(
				owner.context);
		// Null is passed as the first argument here, while TopicImageClickListener passes the
		// detail view.
		localImageActionView.showImage(null, message.pic);
		// A failure to present is only logged, so the tap then has no visible effect.
		try {
			localImageActionView.present();
		} catch (Exception e) {
			AppUtils.logMessage("ImageActionView error:\n" + e);
		}
	}
}
