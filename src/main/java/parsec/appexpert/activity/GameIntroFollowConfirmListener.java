/*
 * Dialog OK listener that turns push off for the activity, reached through the follow listener
 * that built it.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 如果已关注，点击关注，提示给确定
 */
final class GameIntroFollowConfirmListener implements View.OnClickListener {

	final GameIntroFollowClickListener listener;
	
	GameIntroFollowConfirmListener(GameIntroFollowClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View v) {
		GameIntroActivity.setPushEnabled(listener.activity, false);

	}
}
