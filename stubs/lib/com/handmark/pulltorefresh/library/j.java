// Stands in for Android-PullToRefresh's PullToRefreshBase.Mode (com.handmark.pulltorefresh.library), called
// under the obfuscated name j: the directions a list may be pulled in to refresh it.
package com.handmark.pulltorefresh.library;

public enum j {
	/** Pull down at the top of the list. */
	PULL_FROM_START,
	/** Pull down at the top, or up at the bottom of the list. */
	BOTH,
	/** No pulling. */
	DISABLED
}
