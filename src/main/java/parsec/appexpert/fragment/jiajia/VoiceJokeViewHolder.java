/*
 * Holds the views of one item_voice_joke row, found once by id, so the item adapter can rebind
 * recycled rows without looking them up again.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class VoiceJokeViewHolder
{

    VoiceJokeViewHolder(final VoiceJokeFragment fragment, final View view)
    {
        super();
        this.fragment = fragment;
        // layoutItem and voice stay plain Views because they only need click handling, a
        // background, and to be handed to the voice player.
        layoutItem = view.findViewById(R.id.layout_item);
        title = (TextView)view.findViewById(R.id.title);
        voice = view.findViewById(R.id.voice);
        voiceAnim = (ImageView)view.findViewById(R.id.voice_anim);
        voiceLen = (TextView)view.findViewById(R.id.voice_len);
        loadingVoice = (ImageView)view.findViewById(R.id.loading_voice);
    }

    public ImageView  loadingVoice;
    public View       layoutItem;
    public View       voice;
    public ImageView  voiceAnim;
    public TextView   voiceLen;
    public TextView   title;
    final VoiceJokeFragment  fragment;
}
