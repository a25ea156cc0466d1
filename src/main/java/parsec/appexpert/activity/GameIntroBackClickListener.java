/*
 * Click listener that finishes the GameIntroActivity it holds on any click.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 游戏详情返回按钮事件
 */
final class GameIntroBackClickListener implements View.OnClickListener {
	
	final GameIntroActivity activity;
	
	GameIntroBackClickListener(GameIntroActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
