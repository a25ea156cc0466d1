/*
 * Click handler that opens the system app-details settings for this app's own package, using the
 * activity's package name.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AppUtils2;

final class MainPackageRateListener implements View.OnClickListener {
    final MainActivity activity;

    MainPackageRateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AppUtils2.openAppDetailsSettings(this.activity, this.activity.getPackageName());
    }
}
