/*
 * On the back key's down event in the input field, closes the forum window and re-presents the
 * callback view if one is set.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class InputKeyListener implements View.OnKeyListener {

	final ForumActionView owner;

	InputKeyListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// 处理返回事件
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				owner.dismiss();
				if (owner.callback != null) {
					owner.callback.present();
				}
			}
		}

		// Not consuming the key lets the field handle it as usual.
		return false;
	}
}
