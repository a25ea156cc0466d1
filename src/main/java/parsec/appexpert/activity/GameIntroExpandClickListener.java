/*
 * Click listener that expands the intro text by raising its line limit and hides the more button.
 * It reaches the activity through the runnable that created it.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 展开描述
 */
final class GameIntroExpandClickListener implements View.OnClickListener {

	final GameIntroLineCountRunnable runnable;
	
	GameIntroExpandClickListener(GameIntroLineCountRunnable runnable){
		this.runnable = runnable;
	}
	
	@Override
	public final void onClick(View v) {
		runnable.activity.introText.setMaxLines(99999);
		runnable.activity.moreButton.setVisibility(View.GONE);
	}
}
