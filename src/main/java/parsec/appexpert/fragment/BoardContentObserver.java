/*
 * Built on fragment.handler, which must already be set when the observer is constructed, it hands
 * each change to a new BoardRefreshRunnable and ignores selfChange.
 */
package parsec.appexpert.fragment;

import android.database.ContentObserver;

/**
 * Forwards content changes to fragment.updateBadge(), posted to the UI thread.
 */
final class BoardContentObserver extends ContentObserver {
	final TortavioBoardFragment fragment;

	public BoardContentObserver(TortavioBoardFragment fragment) {
		super(fragment.handler);
		this.fragment = fragment;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// Exceptions while posting, such as a null fragment.activity, are printed and dropped, so
		// that change is lost instead of crashing.
		try {
			fragment.activity.runOnUiThread(new BoardRefreshRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
