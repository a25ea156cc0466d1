package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.model.Topic;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Switches the joke list to the tapped category.
 */
final class JokeCategoryClickListener implements View.OnClickListener {
    final JokeFragment fragment;
    final Topic category;
    
    JokeCategoryClickListener(JokeFragment fragment, Topic category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        if (!AppUtils.isRapidRepeat()) {
            // The selection is set before the reload and highlight so both use the new category.
            // Rapid repeat taps do nothing at all.
            fragment.selectedItem = category;
            fragment.reloadData();
            fragment.updateSelectedItem();
            // Removes the notifier entries keyed by 4 and this category's id.
            NotifierProvider.deleteByItemAndPosition(4, category.id);

            AnalyticsUtils.onEventWithChannel(fragment.activity,
                    "Joke_Category_Button_Click", category);
        }
    }
}
