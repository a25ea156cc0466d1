package parsec.appexpert.utils;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

public final class CustomLinkUtils {
	
	/**
	 * Linkifies web URLs, then replaces each URLSpan with a CustomURLSpan over the same range, so
	 * clicks go to ActivityLauncher. getText() must be Spannable here, or the cast throws.
	 */
	public static void replaceUrlSpans(TextView text) {
		Linkify.addLinks(text, Linkify.WEB_URLS);
		Spannable span = (Spannable) text.getText();
		URLSpan[] spans = span.getSpans(0, span.length(), URLSpan.class);
		if (spans != null && spans.length > 0) {
			for (URLSpan spn : spans) {
				int start = span.getSpanStart(spn);
				int end = span.getSpanEnd(spn);
				CustomURLSpan newSpan = new CustomURLSpan(spn.getURL());
				span.removeSpan(spn);
				span.setSpan(newSpan, start, end, 0);
			}
			
			text.setText(span);
		}
	}
}
