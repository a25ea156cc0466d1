/*
 * Runnable that checks the intro text's line count. At eight or more lines it shows the more
 * button and makes the intro layout expand on click; below eight it hides the button.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 设置行数
 */
final class GameIntroLineCountRunnable implements Runnable {

	final GameIntroActivity activity;
	
	GameIntroLineCountRunnable(GameIntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.introText.getLineCount() >= 8) {
			activity.moreButton.setVisibility(View.VISIBLE);
			activity.layoutIntro.setOnClickListener(new GameIntroExpandClickListener(this));
		} else {
			activity.moreButton.setVisibility(View.GONE);
		}
	}
}
