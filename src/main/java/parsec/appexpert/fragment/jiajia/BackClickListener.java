/*
 * Handles the left header button of a non-embedded VoiceJokeFragment by calling c() on the host
 * activity; the host must be a JiajiaMenuActivity, or the cast throws ClassCastException.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.activity.JiajiaMenuActivity;

final class BackClickListener implements View.OnClickListener
{
	final VoiceJokeFragment owner;

	BackClickListener(VoiceJokeFragment fragment)
	{
		this.owner = fragment;
	}

	public final void onClick(View view)
	{
		JiajiaMenuActivity activity = (JiajiaMenuActivity) owner.activity;
		activity.c();
	}
}
