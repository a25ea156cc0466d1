/*
 * Refreshes the fragment's image when any broadcast arrives, but only while the static
 * WeixinShareUtils.isImageShare flag is set; the intent's action and extras are never read.
 */
package parsec.appexpert.fragment.jiajia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.login.WeixinShareUtils;

final class ColorfulBroadcastReceiver extends BroadcastReceiver
{
    ColorfulBroadcastReceiver(final ColorfulFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        if(WeixinShareUtils.isImageShare)
            fragment.refreshImage();
    }

    final ColorfulFragment fragment;
}
