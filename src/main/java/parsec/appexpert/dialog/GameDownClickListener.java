/*
 * When clicked, logs an analytics event and runs a utils DownloadTask on TaskExecutor, passing the
 * game name first and its url second. The stored activity serves as the context for both the
 * analytics event and the task.
 */
package parsec.appexpert.dialog;

import android.app.Activity;
import android.view.View;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.DownloadTask;

public final class GameDownClickListener implements View.OnClickListener {
	final Activity activity;

	final String gameName;

	final String gameUrl;

	public GameDownClickListener(Activity activity, String gameName, String gameUrl) {
		this.activity = activity;
		this.gameName = gameName;
		this.gameUrl = gameUrl;
	}

	@Override
	public void onClick(View ignore) {
		AnalyticsUtils.onEvent(activity, "GameDownDialog_Click_game_down");
		DownloadTask task = new DownloadTask(activity);
		TaskExecutor.execute(task, new String[] { gameName, gameUrl });
	}
}
