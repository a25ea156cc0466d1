// Stands in for Android-PullToRefresh's PullToRefreshBase.OnRefreshListener, called under the obfuscated
// name m: a(refreshView) runs when a refresh starts, from a pull or from setRefreshing.
package com.handmark.pulltorefresh.library;

public interface m {
	void a(PullToRefreshBase refreshView);
}
