/*
 * Logs a voice button click, then always asks for login.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class VoiceClickListener implements View.OnClickListener
{
	final FloatingViewNew owner;
	
	VoiceClickListener(FloatingViewNew view)
	{
		owner = view;
	}

	@Override
    public final void onClick(View v)
    {
    	AnalyticsUtils.onEvent(owner, "FloatingViewNew_Click_butnVoice");
    	ActivityLauncher.promptLogin(owner);
    }
}
