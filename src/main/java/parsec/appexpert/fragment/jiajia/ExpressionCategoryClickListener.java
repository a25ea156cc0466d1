/*
 * Switches the expression fragment to the tapped category. It stores the category, reloads the
 * data and updates the selection, clears the category's notifier entry, logs the click, and clears
 * the fragment's recent flag.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.model.Topic;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.xmpp.muc.NotifierProvider;

final class ExpressionCategoryClickListener implements View.OnClickListener
{
    ExpressionCategoryClickListener(final ExpressionFragment fragment, final Topic topic)
    {
        super();
        this.fragment = fragment;
        category = topic;
    }

    @Override
    public final void onClick(final View v)
    {
        // Taps that AppUtils.isRapidRepeat reports as rapid repeats are dropped, so a double tap
        // does not reload twice.
        if(!AppUtils.isRapidRepeat())
        {
            fragment.currentCategory = category;
            fragment.reloadData();
            fragment.updateSelection();
            // Notifier item 1 is used for expression categories here; the voice-joke category
            // listener uses 2.
            NotifierProvider.deleteByItemAndPosition(1, category.id);
            AnalyticsUtils.onEventWithChannel(fragment.activity, "Expression_Category_Button_Click", category);
            ExpressionFragment.clearRecentFlag(fragment);
        }
    }

    final Topic      category;
    final ExpressionFragment fragment;
}
