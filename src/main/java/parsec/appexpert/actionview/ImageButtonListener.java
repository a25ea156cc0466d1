/*
 * With no image chosen, a click opens an action view through ActivityLauncher and removes the
 * forum window; with one chosen, it clears the image instead.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class ImageButtonListener implements View.OnClickListener {

	final ForumActionView owner;

	ImageButtonListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		if (TextUtils.isEmpty(owner.imagePath)) {
			ActivityLauncher.openActionView(owner.context, owner);
			owner.dismiss();
		} else {
			owner.clearImage(); // 点击删除
		}
	}
}
