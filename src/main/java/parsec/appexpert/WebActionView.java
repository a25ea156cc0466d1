/*
 * Shows a web page with a header bar and back, forward and refresh buttons. The page is either a
 * window added through WindowManager or, after useActivityMode, a page inside a host activity.
 * Callers set app data with setAppInfo, build the view with a buildView method, call loadUrl and
 * then present. Building must follow setAppInfo and enableStartApp because it runs updateHeader,
 * and loadUrl needs the web view that building creates. The end of the title picks a page kind
 * that shapes the header. The static instance holds the last view added as a window, and dismiss
 * clears it.
 */
package parsec.appexpert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.actionview.ActionView;
import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.APWebView;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.MiuiUtils;
import parsec.appexpert.utils.ShareHelper;

public final class WebActionView extends ActionView {
	/**
	 * Kept as passed in, while the superclass gets the application context; useActivityMode casts
	 * this field to Activity.
	 */
	Context context;

	
	/**
	 * Set when a view is added as a window and cleared by that view's dismiss; it is never set in
	 * activity mode.
	 */
	public static WebActionView instance;
	
	
	/**
	 * Read by close: true runs dismissAll, which re-presents listener and parent; false dismisses
	 * and calls FloatingViewNew.showWindow.
	 */
	public boolean standalone = false;
	/**
	 * The page-kind flags (walk, favourite, help, forget) are set from the title in createView,
	 * which sets at most one of them.
	 */
	public boolean isWalkPage = false;
	public boolean isFavouritePage = false;
	/**
	 * Set by useActivityMode; switches showView and dismiss from WindowManager to hostActivity.
	 */
	public boolean isActivityMode = false;
	/**
	 * Set by enableStartApp; walk pages then label the shortcut button to start the app instead of
	 * creating a shortcut.
	 */
	public boolean isStartAppMode = false;
	public boolean reserved = false;
	public boolean isHelpPage = false;
	public boolean isForgetPage = false;
	
	public boolean pendingFlag = false;
	
	boolean stateFlag = false;
	
	public APWebView webView;

	WindowManager windowManager;
	
	View rootView;
	
	/**
	 * ActionHandler bound to this view; the JavaScript bridges post their UI work here.
	 */
	Handler uiHandler = new ActionHandler(this);
	
	Activity hostActivity;

	
	
	public WebActionView(Context ctx) {
		super(ctx.getApplicationContext());
		context = ctx;
	}
	
	/**
	 * Needs createView to have run, since it uses windowManager and rootView. Activity mode only
	 * shows the loading popup. Window mode adds rootView, records this as instance and shows the
	 * popup unless silent. If addView throws, for example for a view that is already attached, the
	 * error is logged and instance is left unchanged.
	 */
	private void showView(boolean silent) {
		try {
					
			if(isActivityMode) {
				sendPopupRes(R.string.loading);
			} else {
					windowManager.addView(rootView, createLayoutParams());
				instance = this;
				
				if(!silent) {
					sendPopupRes(R.string.loading);
				}
			}
			
		} catch(Exception e) {
			AppUtils.logMessage(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns rootView, or null if any step throws. A title is kept only when it is not empty. Its
	 * ending is checked in the order walk, favourite, help, forget, so the first match decides the
	 * page kind.
	 */
	private View createView(String title) {
		try {
			windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

			rootView = LayoutInflater.from(context).inflate(R.layout.web_action, null);

			webView = (APWebView) rootView.findViewById(R.id.webview);
			webView.requestFocus(View.FOCUS_DOWN);
	
			if(!TextUtils.isEmpty(title)) {
				if(title.endsWith(context.getString(R.string.walk))) {
					isWalkPage = true;
				} else if(title.endsWith(context.getString(R.string.favourite))) {
					isFavouritePage = true;
				} else if(title.endsWith(context.getString(R.string.setting_help))) {
					isHelpPage = true;
				} else if(title.endsWith(context.getString(R.string.forget_title))) {
					isForgetPage = true;
				}
				this.title = title;
			}
			

			webView.setBackgroundColor(getContext().getResources().getColor(R.color.white_background));
			// The HONEYCOMB check guards setLayerType, which exists only from that level on.
			// Software layers are used when MiuiUtils.isMiui() reports true, and on API level 16.
			if(MiuiUtils.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		
			if(Build.VERSION.SDK_INT == 16) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);		
			}
			
			webView.setWebViewClient(new ActionWebViewClient(this));
			webView.setWebChromeClient(new ActionChromeClient(this));
				
			rootView.findViewById(R.id.emptyEdit).setOnKeyListener(new BackKeyListener2(this));
			webView.setOnKeyListener(new BackPressListener(this));
			webView.setDownloadListener(new DownloadStartListener(this));

			
			updateHeader();

			// Dispatches a synthetic shift-key press to the web view
			try {
				KeyEvent shiftDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
				shiftDown.dispatch(webView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			return rootView;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	 * Reads the history at the time of the call, so it must run again to refresh the back and
	 * forward buttons after navigation. The favourite kind has no branch of its own and gets the
	 * generic header with a title and a close button.
	 */
	final void updateHeader() {
		
		if(isWalkPage) {
			View shortcutBt = rootView.findViewById(R.id.header_shortcut);
			
			TextView txtTitle = (TextView) rootView.findViewById(R.id.header_center);
			txtTitle.setVisibility(View.INVISIBLE);
			TextView txtLeft = (TextView) rootView.findViewById(R.id.header_left);
			
			TextView btnFavour = (TextView) rootView.findViewById(R.id.header_right);
			btnFavour.setBackgroundResource(R.drawable.selector_ico_favour);
			
			btnFavour.setOnClickListener(new FavouriteClickListener2(this));
			txtLeft.setOnClickListener(new HeaderBackClickListenerC(this));
			
			// Once there is a page to go back to, the shortcut and favourite buttons are hidden;
			// on the first page both are shown.
			if(webView.canGoBack()) {
				shortcutBt.setVisibility(View.GONE);
				btnFavour.setVisibility(View.INVISIBLE);
			} else {
				btnFavour.setVisibility(View.VISIBLE);
				
				try{
					shortcutBt.setVisibility(View.VISIBLE);
					ImageView shortcutLogo = (ImageView) rootView.findViewById(R.id.header_shortcut_icon);
					TextView txtShortCut = (TextView) rootView.findViewById(R.id.header_shortcut_text);
								
					// The icon lookup uses packageName from setAppInfo. If the lookup fails, the
					// rest of the shortcut setup is skipped after the button has already been made
					// visible.
					PackageManager pm = context.getPackageManager();
					Drawable appIcon =pm.getApplicationInfo(packageName, 0).loadIcon(pm);
					if(appIcon != null) {
						shortcutLogo.setImageDrawable(appIcon);
					}
		
					if(isStartAppMode) {
						txtShortCut.setText(R.string.act_start_app);
						
						shortcutBt.setOnClickListener(new ShortcutClickListener(this));
					} else {
						txtShortCut.setText(R.string.act_shortcut);
						
						shortcutBt.setOnClickListener(new CreateShortcutClickListener2(this, appIcon));
					}
					
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			
		} else if(isHelpPage) {
			TextView txtTitle = (TextView) rootView.findViewById(R.id.header_center);
			TextView txtLeft = (TextView) rootView.findViewById(R.id.header_left);
			TextView btnFavour = (TextView) rootView.findViewById(R.id.header_right);
			txtTitle.setText(context.getString(R.string.setting_help));
			txtLeft.setBackgroundResource(R.drawable.header_return);
			txtLeft.setText("");
			
			txtLeft.setOnClickListener(new HeaderBackClickListener3(this));
			
			btnFavour.setVisibility(View.INVISIBLE);
		} else if(isForgetPage) {
			TextView txtTitle = (TextView) rootView.findViewById(R.id.header_center);
			TextView txtLeft = (TextView) rootView.findViewById(R.id.header_left);
			TextView btnFavour = (TextView) rootView.findViewById(R.id.header_right);
			txtTitle.setText(context.getString(R.string.forget_title));
			txtLeft.setBackgroundResource(R.drawable.header_return);
			txtLeft.setText("");
			
			txtLeft.setOnClickListener(new HeaderBackClickListenerB(this));
			
			btnFavour.setVisibility(View.INVISIBLE);
		} else {
			TextView txtTitle = (TextView) rootView.findViewById(R.id.header_center);
			TextView txtLeft = (TextView) rootView.findViewById(R.id.header_left);
			TextView btnClose = (TextView) rootView.findViewById(R.id.header_right);
			// An empty title falls back to app_name.
			if(!TextUtils.isEmpty(title)) {
				txtTitle.setText(title);
			} else {
				txtTitle.setText(R.string.app_name);
			}
			
			txtTitle.setVisibility(View.VISIBLE);
			txtLeft.setBackgroundResource(R.drawable.header_return);
			txtLeft.setOnClickListener(new HeaderBackClickListener3(this));
			txtLeft.setVisibility(View.VISIBLE);
	
			btnClose.setBackgroundResource(R.drawable.selector_butn_close2);
			btnClose.setOnClickListener(new WebActionClickListener(this));
			btnClose.setVisibility(View.VISIBLE);
		}
		
		
		if(rootView != null && webView != null) {
			View btnBack = rootView.findViewById(R.id.butn_goback);
			View btnForward = rootView.findViewById(R.id.butn_goforward);
			View btnRefresh = rootView.findViewById(R.id.butn_refresh);
			
			if (webView.canGoBack())
				btnBack.setEnabled(true);
			else
				btnBack.setEnabled(false);
	
			if (webView.canGoForward())
				btnForward.setEnabled(true);
			else
				btnForward.setEnabled(false);
	
			btnBack.setOnClickListener(new WebBackClickListener2(this));
			btnForward.setOnClickListener(new ForwardClickListener2(this));
			btnRefresh.setOnClickListener(new ReloadClickListener2(this));
		}
	}

	/**
	 * Removes an empty token pair that sits between two parameters, then appends the stored
	 * account token if no "token=" remains. Example: "p?a=1&token=&b=2" with token T becomes
	 * "p?a=1&b=2&token=T", and "p" becomes "p?token=T". A null or empty URL is returned as is, and
	 * an error returns whatever was built so far.
	 */
	static String appendToken(String url) {
		if(TextUtils.isEmpty(url)) {
			return url;
		}
		
		String ret = url;
		try {
			ret = url.replaceAll("&token=&", "&");
			
			if(!ret.contains("token=")) {
				Account account = AccountStorage.loadAccount();
				if(account != null && !TextUtils.isEmpty(account.token)) {
					ret += (ret.contains("?") ? "&" : "?") + "token=" + account.token;
				}
			}
		} catch(Exception e ) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * parentView.showView(true) re-adds the parent as a window without the loading popup, unless
	 * the parent is in activity mode.
	 */
	final void dismissAll() {
		dismiss();
		
		if(listener != null) {
			listener.present();
		}
		
		if(parentView != null) {
			parentView.showView(true);
		}
	}
	
	static void showShortcutCreated(WebActionView view) {
		view.sendToastRes(R.string.create_shortcut_ssucceed);
	}
	
	/**
	 * clearCache(false) clears only the in-memory cache and keeps disk files; the web view can't
	 * be used after destroy.
	 */
	static void releaseWebView(WebActionView view) {
		view.webView.clearCache(false);
		view.webView.destroy();
	}
	
	static void close(WebActionView view) {
		if(view.standalone) {
			view.dismissAll();
		} else {
			view.dismiss();
			FloatingViewNew.showWindow();
		}
	}
	
	/**
	 * True when the history entry just before the current one equals the first loaded URL,
	 * trimmed. Example: loading L and then following a link to P puts the index at 1 with entry 0
	 * equal to L, so the result is true; on the first page the index is 0, so it is false. Any
	 * exception, such as a null loadedUrl, gives false.
	 */
	final boolean isPreviousUrl() {
		boolean isPrevious = false;

		try {
			WebBackForwardList history = webView.copyBackForwardList();
			if(history.getCurrentIndex() > 0) {
				WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex()-1);
				String preUrl = item.getUrl();
				if(preUrl.equals(loadedUrl.trim())) {
					isPrevious = true;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		return isPrevious;
	}
	
	static void showLoading(WebActionView view) {
		view.sendPopupRes(R.string.loading);
	}
	
	static void showCopied(WebActionView view) {
		view.sendToastRes(R.string.copy_to_clip);
	}
	
	/**
	 * Reloads only when appendToken changes currentUrl, clearing the back and forward list before
	 * the load; an empty URL or an unchanged one causes no reload.
	 */
	static void reloadWithToken(WebActionView view) {
		String url = appendToken(view.currentUrl);
		if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(view.currentUrl) && !url.equals(view.currentUrl)) {
			view.webView.clearHistory();
			view.webView.loadUrl(url);
		}
	}

	/**
	 * Set by buildViewWithListener; dismissAll presents it again.
	 */
	ActionView2 listener;
	/**
	 * Set by buildViewWithParent; dismissAll shows it again as a silent window.
	 */
	WebActionView parentView;
	
	public final View buildView(String title) {
		return createView(title);
	}
	
	public final View buildViewWithParent(WebActionView parent, String title) {
		parentView = parent;
		
		return createView(title);
	}
	
	public final View buildViewWithListener(ActionView2 created, String title) {
		listener = created;
		
		return createView(title);
	}
	
	/**
	 * The view must be constructed with an Activity context, because context is cast to Activity.
	 * Call this before present so that showView and dismiss take the activity path.
	 */
	public final void useActivityMode() {
		isActivityMode = true;
		if(isActivityMode) {
			hostActivity = (Activity) context;
		}
	}
	
	/**
	 * Calls ShareHelper.share with shareType as text, channel "weixin", an empty description and
	 * link, and refresh off; failures are only logged.
	 */
	public final void shareToWeixin(int shareType) {
		try {
			final String desc = "";
			final String link = "";
			final boolean refresh = false;
			ShareHelper.share(context, String.valueOf(shareType), "weixin", desc, link, refresh);
		} catch(Exception e) {
			AppUtils.logMessage(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Call before building, because the walk-page header looks up the app icon by packageName.
	 */
	public final void setAppInfo(String signature, String packageName, String appRank, String appTag) {
		this.appId = signature;
		this.packageName = packageName;
		this.appRank = appRank;
		this.appTag = appTag;
	}
	
	/**
	 * Call before building, because updateHeader reads the flag when the view is created.
	 */
	public final void enableStartApp() {
		isStartAppMode = true;
	}
	
	String appId;
	String packageName;
	String appRank; 
	String appTag;
	
	/**
	 * loadUrl sets currentUrl, loadedUrl and shownUrl to the same address. reloadWithToken works
	 * on currentUrl, while loadedUrl fixes the host that isOwnPage accepts and the URL that
	 * isPreviousUrl compares.
	 */
	String currentUrl;
	/** The page in sight, kept on the UI thread for the page bridges, which run on another. */
	volatile String shownUrl;
	
	String title;
	
	private String loadedUrl;
	
	/**
	 * Turns on JavaScript and default caching on every call, registers the three bridges and loads
	 * url; only after that are all three URL fields set to url.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public final void loadUrl(String url) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		// Below 4.2 a page reaches any Java class through a bridge object, so none is added there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new WebActionView$CopyInterface(this), "icopy");
			webView.addJavascriptInterface(new WebActionView$ShareInterface(this), "ishare");
			webView.addJavascriptInterface(new WebActionView$LoginInterface(this), "ilogin");
		}
		
		webView.loadUrl(url);
		loadedUrl = url;
		currentUrl = url;
		shownUrl = url;
	}

	/** The bridges answer only a page from the host of the page that the app opened. */
	final boolean isOwnPage() {
		// String.valueOf turns a null field into "null", which parses with no host, so the result
		// is false. Hosts that differ only in letter case count as the same.
		String host = Uri.parse(String.valueOf(shownUrl)).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(String.valueOf(loadedUrl)).getHost());
	}
	
	/**
	 * Hides rootView but leaves it attached; show makes it visible again.
	 */
	public final void hide() {
		try {
			rootView.setVisibility(View.GONE);
		} catch(Exception e) {
			AppUtils.logMessage(e);
			e.printStackTrace();
		}
	}

	public final void show() {
		try {
			rootView.setVisibility(View.VISIBLE);
		} catch(Exception e) {
			AppUtils.logMessage(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Activity mode finishes hostActivity; window mode stops the web view, removes the window and
	 * clears instance. Every exception is swallowed, so dismissing a view that was never added has
	 * no visible effect.
	 */
	@Override
	public final void dismiss() {
		try {
			if(isActivityMode) {
				if(hostActivity != null) { 
					hostActivity.finish();
				}
			} else {
				webView.fullStop();
				windowManager.removeView(rootView);
				
				instance = null;
			}
		} catch(Exception e) { }
	}
	
	/**
	 * Shows the view together with the loading popup; createView must have run first.
	 */
	@Override
	public final void present() {
		try {
			showView(false);
		} catch(Exception e) {
			AppUtils.logMessage(e);
		}
	}
}
