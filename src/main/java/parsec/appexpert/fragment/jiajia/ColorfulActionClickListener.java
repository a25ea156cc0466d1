/*
 * Forwards every click on the view it is attached to straight to the owning ColorfulFragment's
 * performAction, whichever view was clicked.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

final class ColorfulActionClickListener implements View.OnClickListener
{

    ColorfulActionClickListener(final ColorfulFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        fragment.performAction();
    }

    final ColorfulFragment fragment;
}
