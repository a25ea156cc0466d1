/*
 * Plays an answer's voice clip when its bubble is tapped, creating a new AudioPlayer on each tap
 * with the clip path, its duration and the bubble's animation view.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.model.Comment;
import parsec.appexpert.utils.audio.AudioPlayer;

final class VoicePlayClickListener implements View.OnClickListener {
	final QuestionDetailView owner;
	final ImageView animView;
	final Comment message;

	VoicePlayClickListener(QuestionDetailView owner, ImageView animView,
			Comment message) {
		this.owner = owner;
		this.animView = animView;
		this.message = message;
	}

	@Override
	public final void onClick(final View v) {
		// dismiss calls AudioPlayer.stopAll when the detail window closes.
		new AudioPlayer(this.owner.context, animView, message.voice,
				message.duration).play();
	}
}
