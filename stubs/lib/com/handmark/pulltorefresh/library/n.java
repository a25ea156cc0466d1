// Stands in for Android-PullToRefresh's PullToRefreshBase.OnRefreshListener2, called under the obfuscated
// name n: a() runs for a refresh from the top (pull down), b() for one from the bottom (pull up).
package com.handmark.pulltorefresh.library;

public interface n {
	void a();

	void b();
}
