/*
 * Opens the topic's picture in an image view when the header image is tapped, and passes this
 * detail view to showImage.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.model.Reply;
import parsec.appexpert.utils.AppUtils;

final class TopicImageClickListener implements View.OnClickListener {
	final QuestionDetailView owner;
	final Reply topic;

	TopicImageClickListener(QuestionDetailView owner, Reply topic) {
		this.owner = owner;
		this.topic = topic;
	}

	@Override
	public final void onClick(final View v) {
		ImageActionView localImageActionView = new ImageActionView(
				owner.context);
		localImageActionView.showImage(owner, topic.pic);
		// A failure to present is only logged, so the tap then has no other effect.
		try {
			localImageActionView.present();
		} catch (Exception e) {
			AppUtils.logMessage("ImageActionView error:\n" + e);
		}
	}
}
