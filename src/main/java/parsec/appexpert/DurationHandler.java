/*
 * Shows a recording length in the owner's voiceLen view. An absent "duration" key reads as 0.
 */
package parsec.appexpert;

import android.os.Handler;
import android.os.Message;

final class DurationHandler extends Handler 
{
	final FloatingViewNew owner;
	
	DurationHandler(FloatingViewNew view)
	{
		owner = view;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		int duration = msg.getData().getInt("duration");
		owner.voiceLen.setText(String.format(owner.getString(R.string.audio_format), duration));
	}

}
