/*
 * Hosts a WebView screen with its own header and back, forward and refresh toolbar. createView
 * inflates the layout, sets page-kind flags from the url suffix and builds the header, then
 * setupAndLoad configures JavaScript, adds the three bridges and loads the url. The bridges check
 * isOwnPage and post their UI work to the handler. onResume, onPause, onFinish and onBack switch
 * between activity mode, where the host Activity is finished, and embedded mode, where the web
 * view is released and its layout removed from the parent container.
 */
package parsec.appexpert.actionview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.ActionInfo;
import parsec.appexpert.model.UserInfo;
import parsec.appexpert.utils.APWebView;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.DeviceUtils;
import parsec.appexpert.utils.ShareHelper;
import parsec.appexpert.utils.UserManager;

public final class WebActionView extends BaseActionView {
	/**
	 * Null until createView runs; setupAndLoad, updateHeader and destroyWebView all dereference
	 * it.
	 */
	public APWebView webView;
	public boolean isNormal = false;
	public boolean isWalkPage = false;
	public boolean isFavouritePage = false;
	public boolean isActivityMode = false;
	public boolean isStartAppMode = false;
	public boolean isSharing = false;
	public boolean isHelpPage = false;
	public boolean isForgetPage = false;
	public boolean isLoaded = false;
	/**
	 * pageUrl is the url that isOwnPage and reloadWithToken read; packageName names the app whose
	 * icon the header and shares use.
	 */
	String pageUrl, packageName, shareTitle, shareDesc;
	String title;
	String shareUrl;
	Activity activity;
	WebActionView parentView;
	boolean isPaused = false;

	/**
	 * Created when the view is built, so the handler is tied to the constructing thread's looper;
	 * the bridges post to it from their background thread.
	 */
	Handler handler = new WebActionViewHandler(this);

	/**
	 * Keeps the caller's context, while the superclass gets the application context;
	 * setActivityMode casts this one to Activity.
	 */
	Context context;

	public WebActionView(Context context, ActionInfo info) {
		super(context.getApplicationContext());
		this.context = context;
		this.info = info;
	}

	/**
	 * In activity mode it only shows the loader. Otherwise it resumes the base view and shows the
	 * loader unless isSkip is true, as when onFinish reloads the parent.
	 */
	private void reload(boolean isSkip) {
		try {
			if (isActivityMode) {
				showLoading(R.string.loading);
			} else {
				super.onResume();
				if (!isSkip) {
					showLoading(R.string.loading);
				}
			}
		} catch (Exception e) {
			AppUtils.logError(e);
			e.printStackTrace();
		}
	}

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	private View createView(String url) {
		try {
			// Stored in layoutView, which hide, show, onPause and updateHeader use later.
			layoutView = inflate(R.layout.web_action);
			webView = (APWebView) layoutView.findViewById(R.id.webview);
			webView.requestFocus(View.FOCUS_DOWN);
			// The checks run in order and the first suffix match wins, so a url ending in the walk
			// string never sets any other flag; updateHeader relies on these flags being set
			// first.
			if (!TextUtils.isEmpty(url)) {
				if (url.endsWith(context.getString(R.string.walk))) {
					isWalkPage = true;
				} else if (url.endsWith(context.getString(R.string.favourite))) {
					isFavouritePage = true;
				} else if (url.endsWith(context.getString(R.string.setting_help))) {
					isHelpPage = true;
				} else if (url.endsWith(context.getString(R.string.forget_title))) {
					isForgetPage = true;
				}
				this.title = url;
			}
			webView.setBackgroundColor(getContext().getResources().getColor(R.color.white_background));
			// A software layer is used when DeviceUtils asks for one on API 11 or later, and
			// always on API 16.
			if (DeviceUtils.needsSoftwareLayer() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			webView.setWebViewClient(new WebViewClientImpl(this));
			webView.setWebChromeClient(new WebChromeClientImpl(this));

			layoutView.findViewById(R.id.emptyEdit).setOnKeyListener(new EmptyEditKeyListener(this));
			webView.setOnKeyListener(new WebViewKeyListener(this));
			webView.setDownloadListener(new DownloadListenerImpl(this));
			updateHeader();
			APWebView target = webView;
			try {
				// Sends a shift key-down event directly to the web view
				new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0).dispatch(target);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return layoutView;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null, which each attach and create method passes straight to its
			// caller.
			return null;
		}
	}

	static void destroyWebView(WebActionView view) {
		// Passing false clears the cache without deleting disk files; after destroy the web view
		// must not be used.
		view.webView.clearCache(false);
		view.webView.destroy();
	}

	/** Removes an empty token parameter and appends the current user's token if the url has none. */
	static String appendToken(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		String result = url;
		try {
			result = url.replaceAll("&token=&", "&");
			if (!result.contains("token=")) {
				UserInfo user = UserManager.getCurrentUser();
				if (user != null && !TextUtils.isEmpty(user.token)) {
					return result + (result.contains("?") ? "&" : "?") + "token=" + user.token;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads only when appendToken changed pageUrl, clearing the back list first so that the older
	 * entries cannot be returned to.
	 */
	static void reloadWithToken(WebActionView view) {
		String newUrl = appendToken(view.pageUrl);
		if (!TextUtils.isEmpty(newUrl) && !TextUtils.isEmpty(view.pageUrl) && !newUrl.equals(view.pageUrl)) {
			view.webView.clearHistory();
			view.webView.loadUrl(newUrl);
		}
	}

	public final View attachToParent(WebActionView parent, String url) {
		this.parentView = parent;
		return createView(url);
	}

	public final View attachToContainer(ActionContainer container, String url) {
		this.container = container;
		return createView(url);
	}

	public final View createViewForUrl(String url) {
		return createView(url);
	}

	public final void setActivityMode() {
		// Throws ClassCastException if context is not an Activity.
		isActivityMode = true;
		if (isActivityMode) {
			activity = (Activity) context;
		}
	}

	public final void setStartAppMode() {
		isStartAppMode = true;
	}

	@SuppressLint("JavascriptInterface")
	public final void setupAndLoad(String url) {

		// createView must have run first, or webView is null here.
		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setJavaScriptEnabled(true);
		websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		websettings.setPluginState(WebSettings.PluginState.ON);
		websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Below 4.2 a page reaches any Java class through a bridge object, so none is added there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new WebActionView$CopyInterface(this), "icopy");
			webView.addJavascriptInterface(new WebActionView$ShareInterface(this), "ishare");
			webView.addJavascriptInterface(new WebActionView$LoginInterface(this), "ilogin");
		}
		webView.loadUrl(url);
		// Set after the load starts; isOwnPage compares hosts against this value.
		lastUrl = url;
	}

	/** The bridges answer only a page (pageUrl) from the host of the page that the app opened. */
	final boolean isOwnPage() {
		// A null pageUrl becomes the text "null", which has no host, so the check returns false.
		String host = Uri.parse(String.valueOf(pageUrl)).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(String.valueOf(lastUrl)).getHost());
	}

	/**
	 * Nothing is validated; a null packageName makes the icon lookups in updateHeader and share2mm
	 * throw, and both catch it.
	 */
	public final void setShareInfo(String url, String packageName, String title, String desc) {
		this.shareUrl = url;
		this.packageName = packageName;
		this.shareTitle = title;
		this.shareDesc = desc;
	}

	private String lastUrl;

	/**
	 * True only when the history entry just before the current one equals lastUrl trimmed. At
	 * index 0, or if lastUrl is null and the call throws, it returns false.
	 */
	final boolean isPreviousPage() {
		boolean isPreviousPage = false;
		try {
			WebBackForwardList webBackForwardList = webView.copyBackForwardList();
			int url = webBackForwardList.getCurrentIndex();
			if (url > 0) {
				WebHistoryItem item = webBackForwardList.getItemAtIndex(url - 1);
				String preUrl = item.getUrl();
				if (preUrl.equals(lastUrl.trim())) {
					isPreviousPage = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPreviousPage;

	}

	@Override
	public final void onResume() {
		try {
			reload(false);
		} catch (Exception e) {
			AppUtils.logError(e);
		}
	}

	@Override
	public final void onPause() {
		try {
			// Activity mode ends the whole Activity; embedded mode releases the web view, detaches
			// its layout and drops the cached view. Errors, such as a null parentContainer, are
			// ignored without logging.
			if (isActivityMode) {
				if (activity != null) {
					activity.finish();
				}
			} else {
				webView.release();
				parentContainer.removeView(this.layoutView);
				this.cachedView = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onFinish() {
		// The order is to pause first, then tell the container the child closed, then reload the
		// parent without showing its loader.
		onPause();
		if (container != null)
			container.onChildClosed();
		if (parentView != null) {
			parentView.reload(true);
		}
	}

	@Override
	public final void onBack() {
		// Example: with isNormal false and info.type 3 the view pauses and closes; with info.type
		// 2, or isNormal true, it finishes instead.
		if (!isNormal && (info == null || info.type != 2)) {
			this.onPause();
			closeView();
		} else {
			this.onFinish();
		}
	}

	public final void hide() {
		try {
			// GONE also frees the layout space; show restores it.
			layoutView.setVisibility(View.GONE);
		} catch (Exception e) {
			AppUtils.logError(e);
			e.printStackTrace();
		}
	}

	public final void show() {
		try {
			layoutView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			AppUtils.logError(e);
			e.printStackTrace();
		}
	}

	public final void shareToWeixin(int scene) {
		try {
			// The scene number is recorded as a string; recording errors are ignored.
			ShareHelper.recordShare(context, String.valueOf(scene), "weixin", "", "", false);
		} catch (Exception e) {
		}
	}

	final void updateHeader() {
		// The walk-page header shows the favourite button and, when there is no history to go back
		// to, an app shortcut or start-app button with the package icon.
		if (isWalkPage) {
			View shortcutView = layoutView.findViewById(R.id.header_shortcut);
			TextView center = (TextView) layoutView.findViewById(R.id.header_center);
			center.setVisibility(View.INVISIBLE);
			TextView leftText = (TextView) layoutView.findViewById(R.id.header_left);
			TextView rightText = (TextView) layoutView.findViewById(R.id.header_right);
			rightText.setBackgroundResource(R.drawable.selector_ico_favour);
			rightText.setOnClickListener(new FavouriteClickListener(this));

			leftText.setOnClickListener(new FavouriteBackClickListener(this));
			if (webView.canGoBack()) {
				rightText.setVisibility(View.INVISIBLE);
				shortcutView.setVisibility(View.GONE);
			} else {
				rightText.setVisibility(View.VISIBLE);
				try {
					shortcutView.setVisibility(View.VISIBLE);
					ImageView img = (ImageView) layoutView.findViewById(R.id.header_shortcut_icon);
					TextView text = (TextView) layoutView.findViewById(R.id.header_shortcut_text);
					PackageManager pm = context.getPackageManager();
					ApplicationInfo appInfo;
					// A missing package throws here after the shortcut was already made visible,
					// so it stays shown without an icon or click listener.
					appInfo = pm.getApplicationInfo(packageName, 0);
					Drawable iconDrwbl = appInfo.loadIcon(pm);
					if (iconDrwbl != null) {
						img.setImageDrawable(iconDrwbl);
					}
					if (isStartAppMode) {
						text.setText(R.string.act_start_app);
						shortcutView.setOnClickListener(new StartAppClickListener(this));
					} else {
						text.setText(R.string.act_shortcut);
						shortcutView.setOnClickListener(new ShortcutClickListener(this, iconDrwbl));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (isHelpPage) {
			TextView center = (TextView) layoutView.findViewById(R.id.header_center);
			TextView leftText = (TextView) layoutView.findViewById(R.id.header_left);
			TextView rightText = (TextView) layoutView.findViewById(R.id.header_right);
			center.setText(context.getString(R.string.setting_help));
			leftText.setBackgroundResource(R.drawable.header_return);
			leftText.setText("");
			leftText.setOnClickListener(new HelpBackClickListener(this));
			rightText.setVisibility(View.INVISIBLE);
		} else if (isForgetPage) {
			TextView center = (TextView) layoutView.findViewById(R.id.header_center);
			TextView leftText = (TextView) layoutView.findViewById(R.id.header_left);
			TextView rightText = (TextView) layoutView.findViewById(R.id.header_right);
			center.setText(context.getString(R.string.forget_title));
			leftText.setBackgroundResource(R.drawable.header_return);
			leftText.setText("");
			leftText.setOnClickListener(new ForgetBackClickListener(this));
			rightText.setVisibility(View.INVISIBLE);
		} else {
			TextView center = (TextView) layoutView.findViewById(R.id.header_center);
			TextView leftText = (TextView) layoutView.findViewById(R.id.header_left);
			TextView rightText = (TextView) layoutView.findViewById(R.id.header_right);
			if (!TextUtils.isEmpty(title)) {
				center.setText(title);
			} else {
				center.setText(R.string.app_name);
			}
			center.setVisibility(View.VISIBLE);
			leftText.setBackgroundResource(R.drawable.header_return);
			leftText.setOnClickListener(new BackClickListener(this));
			leftText.setVisibility(View.VISIBLE);
			rightText.setBackgroundResource(R.drawable.selector_butn_close2);
			rightText.setOnClickListener(new CloseClickListener(this));
			rightText.setVisibility(View.VISIBLE);
		}
		// The toolbar buttons are enabled only when the history allows it, and their listeners are
		// set again on every call; the variable is reused for the go-back button after the null
		// check.
		View view = layoutView;
		if (view != null && webView != null) {
			view = layoutView.findViewById(R.id.butn_goback);
			View goForwardView = layoutView.findViewById(R.id.butn_goforward);
			View refreshView = layoutView.findViewById(R.id.butn_refresh);
			if (webView.canGoBack()) {
				view.setEnabled(true);
			} else {
				view.setEnabled(false);
			}
			if (webView.canGoForward()) {
				goForwardView.setEnabled(true);
			} else {
				goForwardView.setEnabled(false);
			}
			view.setOnClickListener(new GoBackClickListener(this));
			goForwardView.setOnClickListener(new GoForwardClickListener(this));
			refreshView.setOnClickListener(new RefreshClickListener(this));
		}
	}
}
