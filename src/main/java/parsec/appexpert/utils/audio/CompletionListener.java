/*
 * Releases the MediaPlayer when playback finishes and stops the VoicePlayer behind the task, which
 * resets its view and notifies its listener.
 */
package parsec.appexpert.utils.audio;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener{

	final PlayTask2 owner;

	CompletionListener(PlayTask2 owner){
		super();
		this.owner=owner;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer){
		mediaPlayer.release();
		owner.owner.stop();
	}
}
