package parsec.appexpert.utils;

import android.text.style.URLSpan;
import android.view.View;

import parsec.appexpert.GlobalApplication;

class CustomURLSpan extends URLSpan {
	
	String url = null;

	public CustomURLSpan(String url) {
		super(url);
		this.url = url;
	}
	
	/**
	 * Replaces the default URLSpan click handling by passing the URL to
	 * ActivityLauncher.openBrowser.
	 */
	@Override
	public void onClick(View widget) {
		GlobalApplication application = GlobalApplication.instance;
		ActivityLauncher.openBrowser(this.url);
	}
}
