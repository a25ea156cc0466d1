/*
 * When its a(String, View, Bitmap) callback receives a bitmap, it sets that bitmap as the profile
 * screen's background and logs the requested url under the profile activity name.
 */
package parsec.appexpert.actionview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils;

final class BackgroundImageListener implements com.a.a.b.a.e
{

    final ProfileView profile;
    final String url;

    BackgroundImageListener(ProfileView profileview, String s)
    {
        super();
        profile = profileview;
        url = s;
    }
	@Override
	public void a(String s, View view, Bitmap bitmap) {
		AppUtils.logDebugMessage(profile.profileActivityName, url);
        profile.contentView.findViewById(R.id.Profilebackground).setBackgroundDrawable(new BitmapDrawable(profile.getResources(), bitmap));
		
	}
	/**
	 * The other callbacks are empty, so only a delivered bitmap changes the view.
	 */
	@Override
	public void a() {
	}
	@Override
	public void a(View view) {
	}
	@Override
	public void b() {
	}
}
