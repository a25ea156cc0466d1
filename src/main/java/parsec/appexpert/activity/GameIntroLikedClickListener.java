/*
 * Click listener for the already-liked button. It only sends the liked string resource as a
 * message and changes no state.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.R;

/**
 * 已喜欢按钮事件
 */
final class GameIntroLikedClickListener implements View.OnClickListener {

	final GameIntroActivity activity;
	
	GameIntroLikedClickListener(GameIntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.sendStringResource(R.string.liked);

	}
}
