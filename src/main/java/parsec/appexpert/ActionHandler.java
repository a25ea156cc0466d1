/*
 * A Handler tied to the creating thread's looper that holds a WebActionView but adds no message
 * handling of its own.
 */
package parsec.appexpert;

import android.os.Handler;

final class ActionHandler extends Handler {
	final WebActionView actionView;

	ActionHandler(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}
}
