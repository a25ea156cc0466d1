/*
 * Array adapter that renders each MediaItem of the voice-joke list into an item_voice_joke row.
 * Rows are recycled through a VoiceJokeViewHolder stored as the view's tag. Each bind attaches new
 * play and row click listeners that capture the current item and holder. The row whose id equals
 * the fragment's pendingStopId is handed to the active voice player; every other row is reset to
 * the idle wave icon with its spinner hidden.
 */
package parsec.appexpert.fragment.jiajia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.MediaItem;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.audio.VoicePlayer;

public final class VoiceJokeItemAdapter extends LayoutArrayAdapter
{

    public VoiceJokeItemAdapter(final VoiceJokeFragment fragment, final Context context, final List list)
    {
        super(context, R.layout.item_voice_joke, list);
        this.fragment = fragment;
        packageManager = context.getPackageManager();
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        final MediaItem item = (MediaItem)getItem(position);
        VoiceJokeViewHolder holder;
        // A new row creates its holder and stores it in the tag; a recycled row reads it back, so
        // every row must come from layoutRes.
        if(convertView == null)
        {
            convertView = fragment.inflater.inflate(layoutRes, null);
            holder = new VoiceJokeViewHolder(fragment, convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (VoiceJokeViewHolder)convertView.getTag();
        }
        try
        {
            // show at least one second
            final int duration = item.duration > 0 ? item.duration : 1;
            holder.voiceLen.setText(fragment.activity.getString(R.string.audio_format, Integer.valueOf(duration)));
            holder.title.setText(item.remark);
            AppUtils2.logDebug(VoicePlayer.TAG, String.format("currtPos %s %s", fragment.pendingStopId, item.id));
            // pendingStopId is compared with equals on every bind, so it must never be null; the
            // play listener resets it to an empty string rather than null.
            if(fragment.pendingStopId.equals(item.id))
            {
                if(fragment.voicePlayer != null)
                    fragment.voicePlayer.attachView(holder.layoutItem);
            } else
            {
                holder.voiceAnim.setImageResource(R.drawable.ico_voicewave_3_s);
                holder.loadingVoice.setVisibility(View.GONE);
                AppUtils.clearSpinAnimation(holder.loadingVoice);
            }
            // Listeners are replaced on every bind, because a recycled row would otherwise still
            // point at its previous item.
            holder.voice.setOnClickListener(new VoiceJokePlayClickListener(this, item, holder));
            holder.layoutItem.setOnClickListener(new VoiceJokeItemClickListener(this, holder, item));
            // The background shape follows list position, using cachedList's size: a single item
            // gets the one-row style, index 0 the top, the last index the bottom and the rest the
            // centre. For example, three items become top, centre, bottom.
            if(fragment.cachedList.size() == 1)
                holder.layoutItem.setBackgroundResource(R.drawable.selector_item_one);
            else if(position == 0)
                holder.layoutItem.setBackgroundResource(R.drawable.selector_item_top);
            else
                if(position == fragment.cachedList.size() - 1)
                    holder.layoutItem.setBackgroundResource(R.drawable.selector_item_bottom);
                else
                    holder.layoutItem.setBackgroundResource(R.drawable.selector_item_center);
        } catch(Exception e)
        {
            // Binding errors are printed, and the partly bound row is still returned.
            e.printStackTrace();
        }
        return convertView;
    }

    PackageManager   packageManager;
    final VoiceJokeFragment fragment;
}
