package parsec.appexpert.fragment.jiajia;

import parsec.appexpert.dialog.ImageSourceCallback;
import parsec.appexpert.model.Section;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.utils.AnalyticsUtils;

/**
 * Shares a joke's title as Weixin text once the user picks a target.
 */
final class JokeItemShareListener implements ImageSourceCallback {
    final JokeFragment fragment;
    final Section item;
    
    JokeItemShareListener(JokeFragment fragment, Section item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onSourceSelected(int index) {
        // Index 0 logs the GoodFriends event and shares with scene 0. Index 1 logs CircleFriends
        // and shares with scene 1. Any other index does nothing.
        switch (index) {
        case 0:
            AnalyticsUtils.onEventWithChat(fragment.activity,
                    "Joke_Item_Click_toWeixin_GoodFriends", item);
            WeixinShareUtils.shareTextWithScene(item.title, 0);
            break;
        case 1:
            AnalyticsUtils.onEventWithChat(fragment.activity,
                    "Joke_Item_Click_toWeixin_CircleFriends", item);
            WeixinShareUtils.shareTextWithScene(item.title,
                    1);
            break;
        }
    }
}
