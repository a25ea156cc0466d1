/*
 * Row click listener that hands its captured holder and item to
 * VoiceJokeFragment.downloadAndHandleClick, reaching the fragment through the adapter that built
 * the row.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.model.MediaItem;

final class VoiceJokeItemClickListener
        implements View.OnClickListener
{

    VoiceJokeItemClickListener(final VoiceJokeItemAdapter adapter, final VoiceJokeViewHolder holder,
                      final MediaItem item)
    {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(final View v)
    {
        VoiceJokeFragment.downloadAndHandleClick(adapter.fragment, holder, item);
    }

    final VoiceJokeItemAdapter adapter;
    final VoiceJokeViewHolder  holder;
    final MediaItem            item;
}
