/*
 * Is handed along with each guild row's image request; all four callbacks set the held row's outer
 * background, the three-argument one with the delivered bitmap and the others with a null bitmap.
 */
package parsec.appexpert.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class GuildImageLoadListener implements com.a.a.b.a.e {

	final GuildListAdapter2 adapter;
	final GuildViewHolder2 holder;

	GuildImageLoadListener(GuildListAdapter2 adapterIn, GuildViewHolder2 holderIn) {
		this.adapter = adapterIn;
		this.holder = holderIn;
	}

	private void applyBackground(GuildViewHolder2 holder, Bitmap bitmap) {
		// Returns early once the fragment is detached, so a late callback does not touch a row of
		// a removed fragment.
		if (!adapter.fragment.isAdded()) {
			return;
		}
        holder.outerView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public final void a() {
		applyBackground(holder, null);
	}

	@Override
	public final void a(View view) {
		applyBackground(holder, null);
	}

	@Override
	public final void a(String imgUrl, View view, Bitmap bitmap) {
		applyBackground(holder, bitmap);
	}

	@Override
	public final void b() {
		applyBackground(holder, null);
	}
}
