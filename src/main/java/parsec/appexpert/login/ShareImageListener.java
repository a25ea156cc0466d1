/*
 * When its callback runs, it stores the delivered bitmap as the owning ShareHelper's thumbnail,
 * replacing any earlier one.
 */
package parsec.appexpert.login;

import android.graphics.Bitmap;
import android.view.View;

final class ShareImageListener extends com.a.a.b.a.l {
	final ShareHelper owner;

	ShareImageListener(final ShareHelper shareHelper) {
		this.owner = shareHelper;
	}

	@Override
	public final void a(final String s, final View view, final Bitmap bp) {
		this.owner.thumbnail = bp;
	}
}
