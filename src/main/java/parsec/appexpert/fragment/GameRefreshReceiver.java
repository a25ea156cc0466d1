/*
 * On any broadcast, ignoring the intent's contents, passes PULL_FROM_START to the game fragment's
 * pullRefreshList.a() and then calls n() on it.
 */
package parsec.appexpert.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GameRefreshReceiver extends BroadcastReceiver {
	final MenuGameFragment fragment;

	GameRefreshReceiver(MenuGameFragment fragmentIn) {
		this.fragment = fragmentIn;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.pullRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
		fragment.pullRefreshList.n();
	}
}
