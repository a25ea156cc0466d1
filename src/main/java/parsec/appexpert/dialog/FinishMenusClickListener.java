/*
 * When clicked, finishes whichever of MenuActivity and JiajiaMenuActivity has a non-null static
 * instance, or both if both do.
 */
package parsec.appexpert.dialog;

import android.view.View;

import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.activity.MenuActivity;

public final class FinishMenusClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (MenuActivity.instance != null) {
			MenuActivity.instance.finish();
		}
		if (JiajiaMenuActivity.instance != null) {
			JiajiaMenuActivity.instance.finish();
		}
	}
}
