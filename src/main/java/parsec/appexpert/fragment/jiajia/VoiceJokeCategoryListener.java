/*
 * Switches the voice-joke fragment to the tapped category. It reloads the data and updates the
 * selection, clears the category's notifier entry under item 2, stops all voice playback, logs the
 * click and clears the fragment's new flag.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.model.Topic;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.audio.VoicePlayer;
import parsec.appexpert.xmpp.muc.NotifierProvider;

final class VoiceJokeCategoryListener implements View.OnClickListener
{
    VoiceJokeCategoryListener(final VoiceJokeFragment fragment, final Topic category)
    {
        super();
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final void onClick(final View v)
    {
        // Unlike the expression category listener, there is no rapid-repeat check, so every tap
        // reloads.
        fragment.category = category;
        fragment.reloadData();
        fragment.updateSelection();
        NotifierProvider.deleteByItemAndPosition(2, category.id);
        VoicePlayer.stopAll();
        AnalyticsUtils.onEventWithChannel(fragment.activity, "VoiceJoke_Category_Button_Click", category);
        VoiceJokeFragment.clearNewFlag(fragment);
    }

    final Topic    category;
    final VoiceJokeFragment fragment;
}
