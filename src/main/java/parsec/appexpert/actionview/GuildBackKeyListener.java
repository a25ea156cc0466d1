/*
 * Back-key handler for the guild view, which dismisses it and presents the callback view.
 */
package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class GuildBackKeyListener implements View.OnKeyListener {
    final GuildActionView owner;

    GuildBackKeyListener(GuildActionView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on key-down runs a back press once instead of also on key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    owner.dismiss();
                    owner.callback.present();
                    break;
                default:
                    break;
            }
        }

        // The event is never reported as consumed.
        return false;
    }
}
