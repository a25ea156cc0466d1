/*
 * Calls the fragment's refreshImage on click, the same method the broadcast receiver calls while
 * an image share is active.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

final class ColorfulRefreshClickListener implements View.OnClickListener
{
    ColorfulRefreshClickListener(final ColorfulFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        fragment.refreshImage();
    }

    final ColorfulFragment fragment;
}
