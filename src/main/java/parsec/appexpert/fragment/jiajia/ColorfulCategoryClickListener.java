/*
 * Handles the category button by logging an analytics event and opening an EffectDialog seeded
 * with the fragment's current effect config.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.dialog.EffectDialog;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.xmpp.muc.NotifierProvider;

final class ColorfulCategoryClickListener implements View.OnClickListener
{
    ColorfulCategoryClickListener(final ColorfulFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        AnalyticsUtils.onEvent(fragment.activity, "Colorful_Category_Button_Click");
        final EffectDialog effectDialog = new EffectDialog(fragment.activity, fragment.colorfulConfig);
        // The dismiss listener gets this listener, to reach the fragment, and the dialog, to read
        // the picked effect; it is attached before show so no dismissal is missed.
        effectDialog.setOnDismissListener(new ColorfulDialogDismissListener(this, effectDialog));
        effectDialog.show();
        NotifierProvider.deletePosition3();
    }

    final ColorfulFragment fragment;
}
