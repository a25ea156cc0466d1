/*
 * Extends l for the profile screen. One override keeps the view it receives. The other logs the
 * uri under the activity's log tag and sets the received bitmap as the background of the
 * Profilebackground view.
 */
package parsec.appexpert.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.a.a.b.a.l;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils;

public final class ProfileImageLoadListener extends l {
    final ProfileActivity activity;
    private View view;

    public ProfileImageLoadListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        this.view = view;
    }

    @Override
    public final void a(String uri, View view, Bitmap bitmap) {
        AppUtils.logDebugMessage(activity.logTag, uri);
        activity.findViewById(R.id.Profilebackground).setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
