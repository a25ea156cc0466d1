/*
 * Acts on the index chosen in an item's option dialog. Indices 0 and 1 share the item's file to
 * the two share scenes, 2 plays it in its row, and 3 is the favourite action. Every handled index
 * logs its own analytics event. Choices 0, 1 and 3 also call markAsNew first. Any other index does
 * nothing.
 */
package parsec.appexpert.fragment.jiajia;

import parsec.appexpert.dialog.ImageSourceCallback;
import parsec.appexpert.model.MediaItem;
import parsec.appexpert.utils.AnalyticsUtils;

final class VoiceJokeItemMenuListener implements ImageSourceCallback
{

    VoiceJokeItemMenuListener(final VoiceJokeFragment fragment, final MediaItem item, final String filePath,
                              final VoiceJokeViewHolder holder)
    {
        this.fragment = fragment;
        this.item = item;
        this.filePath = filePath;
        this.holder = holder;
    }

    @Override
    public final void onSourceSelected(final int select)
    {
        switch(select)
        {
        case 0:
            fragment.markAsNew(item);
            AnalyticsUtils.onEventWithVideo(fragment.activity, "VoiceJoke_Item_Click_toWeixin_GoodFriends", item);
            // The scene number passed to shareToScene equals the choice index, 0 or 1.
            VoiceJokeFragment.shareToScene(item, filePath, 0);
            break;

        case 1:
            fragment.markAsNew(item);
            AnalyticsUtils.onEventWithVideo(fragment.activity, "VoiceJoke_Item_Click_toWeixin_CircleFriends", item);
            VoiceJokeFragment.shareToScene(item, filePath, 1);
            break;

        case 2:
            AnalyticsUtils.onEventWithVideo(fragment.activity, "VoiceJoke_Item_Click_Player", item);
            // Playback uses the holder captured when this listener was built.
            VoiceJokeFragment.clickPlay(holder);
            break;

        case 3:
            fragment.markAsNew(item);
            AnalyticsUtils.onEventWithVideo(fragment.activity, "VoiceJoke_Item_Click_addFavourite", item);
            VoiceJokeFragment.noOp();
            break;

        default:
            break;
        }
    }

    final String              filePath;
    final VoiceJokeViewHolder holder;
    final MediaItem           item;
    final VoiceJokeFragment   fragment;
}
