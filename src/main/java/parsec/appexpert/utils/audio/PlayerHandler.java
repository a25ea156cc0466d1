/*
 * Updates the owner's ImageView on the thread this handler was created on, reading the action
 * string from the message's Bundle. The start action shows the player animation and starts it,
 * which needs that resource to be an AnimationDrawable. The stop action shows the static wave
 * icon. A missing or other action, or a view already collected, is ignored.
 */
package parsec.appexpert.utils.audio;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils2;

final class PlayerHandler extends Handler {

	final AudioPlayer owner;

	PlayerHandler(AudioPlayer audioplayer) {
		super();
		owner = audioplayer;

	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		String value = message.getData().getString("action");
		if (value != null) {
			ImageView imageView = (ImageView) owner.viewRef.get();
			if (value.equals(owner.startAction)) {

				if (imageView != null) {
					AppUtils2.logDebug(AudioPlayer.logTag, owner.startAction
							+ " " + imageView.getTag());
					imageView.setImageResource(R.anim.player);

					((AnimationDrawable) imageView.getDrawable()).start();
				}

			} else if (value.equals(this.owner.stopAction) && imageView != null) {
				AppUtils2.logDebug(AudioPlayer.logTag, owner.stopAction + " "
						+ imageView.getTag());
				imageView.setImageResource(R.drawable.ico_voicewave_3);
			}
		}

	}

}
