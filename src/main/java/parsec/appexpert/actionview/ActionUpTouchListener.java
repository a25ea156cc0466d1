package parsec.appexpert.actionview;

import android.view.MotionEvent;
import android.view.View;

final class ActionUpTouchListener implements View.OnTouchListener {

	final ChatActionView innerHost;
	
	ActionUpTouchListener(ChatActionView cv){
		innerHost = cv;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP calls hidePanels. Returning false lets the view still handle the gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ChatActionView.hidePanels(innerHost);
		}
		return false;
	}
}
