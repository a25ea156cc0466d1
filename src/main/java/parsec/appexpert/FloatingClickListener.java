/*
 * Click handler that makes its FloatingViewNew rejoin the chat each time the view it is set on is
 * clicked.
 */
package parsec.appexpert;

import android.view.View;

final class FloatingClickListener implements View.OnClickListener {
    final FloatingViewNew owner;

    FloatingClickListener(FloatingViewNew floatingViewNew) {
        this.owner = floatingViewNew;
    }

    @Override
    public final void onClick(View view) {
        this.owner.rejoinChat();
    }
}
