/*
 * Image-load callback for the guild card. Only the three-argument a callback does any work. It
 * wraps the received Bitmap in a BitmapDrawable built with the activity's resources and sets that
 * as the background of the card's backgroundView. The other callbacks have empty bodies.
 */
package parsec.appexpert.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.a.a.b.a.e;

final class GuildCardImageListener implements e {
	final GuildCardActivity activity;

	GuildCardImageListener(GuildCardActivity act) {
		this.activity = act;
	}

	@Override
	public void a() {

	}

	@Override
	public void b() {

	}

	@Override
	public void a(String paramString, View paramView, Bitmap bitmap) {

        Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        activity.backgroundView.setBackgroundDrawable(drawable);
    }

	@Override
	public void a(View view) {

	}
	
}
