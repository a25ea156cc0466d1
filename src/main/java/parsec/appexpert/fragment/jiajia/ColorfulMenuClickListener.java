/*
 * Casts the fragment's activity to JiajiaMenuActivity on every click and calls its c method, so
 * the fragment must be hosted by that activity.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.activity.JiajiaMenuActivity;

final class ColorfulMenuClickListener implements View.OnClickListener
{
    ColorfulMenuClickListener(final ColorfulFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ((JiajiaMenuActivity)fragment.activity).c();
    }

    final ColorfulFragment fragment;
}
