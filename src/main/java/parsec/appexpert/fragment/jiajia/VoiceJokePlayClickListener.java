/*
 * Toggles playback for a row's voice button, using the fragment's pendingStopId to name the item
 * now playing. Tapping the playing item clears the id and stops the player. Tapping another item
 * stops any current player and starts a new VoicePlayer on that item's dataUrl.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.model.MediaItem;
import parsec.appexpert.utils.audio.VoicePlayer;

final class VoiceJokePlayClickListener implements View.OnClickListener
{

    VoiceJokePlayClickListener(final VoiceJokeItemAdapter adapter, final MediaItem item,
                           final VoiceJokeViewHolder holder)
    {
        super();
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        if(adapter.fragment.pendingStopId.equals(item.id))
        {
            // Reset to an empty string, not null, because the item adapter calls equals on it for
            // every row it binds.
            adapter.fragment.pendingStopId = "";
            if(adapter.fragment.voicePlayer != null)
                adapter.fragment.voicePlayer.stop();
        }
        else
        {
            // The id is set before playback starts; on any exception it returns to empty, so no
            // row is rebound as the playing one.
            adapter.fragment.pendingStopId = item.id;
            try
            {
                if(adapter.fragment.voicePlayer != null)
                    adapter.fragment.voicePlayer.stop();
                adapter.fragment.voicePlayer = new VoicePlayer(adapter.fragment.activity, holder.voice, item.dataUrl, adapter.fragment);
                adapter.fragment.voicePlayer.play(holder.layoutItem);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                adapter.fragment.pendingStopId = "";
            }
        }
    }

    final VoiceJokeItemAdapter adapter;
    final VoiceJokeViewHolder  holder;
    final MediaItem            item;
}
