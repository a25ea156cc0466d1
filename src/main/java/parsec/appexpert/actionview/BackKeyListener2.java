/*
 * On the back key's down event, dismisses the owning forum view and re-presents its callback view,
 * if one is set.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener2 implements View.OnKeyListener {

	final ForumActionView owner;

	BackKeyListener2(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final View v, int keyCode, final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// 处理返回事件
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				owner.dismiss();
				if (owner.callback != null) {
					owner.callback.present();
				}
			}
		}

		// Returning false leaves the key event unconsumed, so it still reaches other handlers.
		return false;
	}

}
