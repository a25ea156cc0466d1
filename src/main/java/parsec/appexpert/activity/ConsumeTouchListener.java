/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and its own onTouchEvent is not called.
 */
package parsec.appexpert.activity;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {    
	final JiajiaMenuActivity activity;
	ConsumeTouchListener(JiajiaMenuActivity activity){
		this.activity=activity;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
    	return true;
    }
}
