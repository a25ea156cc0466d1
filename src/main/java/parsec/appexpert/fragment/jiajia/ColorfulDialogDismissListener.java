/*
 * Runs when the effect dialog closes: it frees the dialog's GIF, copies the chosen effect onto the
 * fragment, saves its id as the last effect, and redraws the counter and the image.
 */
package parsec.appexpert.fragment.jiajia;

import android.content.DialogInterface;

import parsec.appexpert.dialog.EffectDialog;
import parsec.appexpert.utils.AppPrefs;

final class ColorfulDialogDismissListener
        implements android.content.DialogInterface.OnDismissListener
{

    ColorfulDialogDismissListener(final ColorfulCategoryClickListener listener, final EffectDialog effectDialog)
    {
        super();
        colCatListener = listener;
        this.effectDialog = effectDialog;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        effectDialog.releaseGif();
        // getEffect's result replaces the fragment's config even when it is null, but the saved
        // last-effect id is updated only for a non-null result.
        colCatListener.fragment.colorfulConfig = effectDialog.getEffect();
        if(colCatListener.fragment.colorfulConfig != null)
            AppPrefs.setJiajiaLastEffect(colCatListener.fragment.colorfulConfig.id);
        // The counter and image are redrawn after the config is assigned, so both see the newly
        // chosen effect.
        colCatListener.fragment.updateCounter();
        colCatListener.fragment.updateImage();
    }

    final EffectDialog               effectDialog;
    final ColorfulCategoryClickListener colCatListener;
}
