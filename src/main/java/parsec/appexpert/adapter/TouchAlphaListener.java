/*
 * Dims a row's icon while a finger is down and restores full opacity when the touch ends, is
 * cancelled or lands outside.
 */
package parsec.appexpert.adapter;

import android.view.MotionEvent;
import android.view.View;

final class TouchAlphaListener implements View.OnTouchListener {

    final AppListAdapter adapter;
    final ViewHolder holder;

    TouchAlphaListener(AppListAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                holder.icon.setAlpha(120);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                holder.icon.setAlpha(255);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the row's click listener still fires.
        return false;
    }

}
