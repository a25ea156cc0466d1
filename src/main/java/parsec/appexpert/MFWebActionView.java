package parsec.appexpert;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import parsec.appexpert.actionview.ActionView;
import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.utils.APWebView;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.MiuiUtils;
import parsec.appexpert.utils.ShareHelper;

public final class MFWebActionView extends ActionView {
	public static MFWebActionView current2; ProgressBar progressBar;
	private String loadedUrl;
	/** The page in sight, kept on the UI thread for the page bridges, which run on another. */
	volatile String shownUrl;
	public APWebView webView;
	public boolean fromFloating = false, isWalk = false, isFavourite = false, isActivityMode = false, hasLaunchIntent = false, isShareMode = false, isHelp = false, isForget = false, isSettingsMode = false;
	String title, shareTitle, shareText, shareUrl, packageName, shareImageUrl; Handler handler2 = new WebViewHandler(this); ActionView2 parentView;
	MFWebActionView parentAction;
	WindowManager windowManager2; View rootView;
	boolean loaded = false; Activity activity; Context context;

	public MFWebActionView(Context c) {
		super(c.getApplicationContext());
		context = c;
	}

	private void showView(boolean skipLoading) {
		try {
			if (isActivityMode) {
				sendPopupRes(R.string.loading);
			} else {
				windowManager2.addView(rootView, createLayoutParams());
				MFWebActionView.current2 = MFWebActionView.this;
				if (!skipLoading) {
					sendPopupRes(R.string.loading);
				}
			}
		} catch (Exception ex) {
			AppUtils.logMessage(ex);
			ex.printStackTrace();
		}
	}

	private View createView(String url) {
		View result = null;
		try {
			windowManager2 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			rootView = LayoutInflater.from(context).inflate(R.layout.web_action, null);
			webView = (APWebView) rootView.findViewById(R.id.webview);
			webView.requestFocus(View.FOCUS_DOWN);
			if (!TextUtils.isEmpty(url)) {
				if (url.endsWith(context.getString(R.string.walk))) {
					isWalk = true;
				} else if (url.endsWith(context.getString(R.string.favourite))) {
					isFavourite = true;
				} else if (url.endsWith(context.getString(R.string.setting_help))) {
					isHelp = true;
				} else if (url.endsWith(context.getString(R.string.forget_title))) {
					isForget = true;
				}

				title = url;
			}
			webView.setBackgroundColor(getContext().getResources().getColor(R.color.white_background));
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			if (MiuiUtils.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			if (Build.VERSION.SDK_INT == 16) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			webView.setWebViewClient(new MFWebViewClient(this));
			webView.setWebChromeClient(new WebProgressClient(this));
			rootView.findViewById(R.id.emptyEdit).setOnKeyListener(new BackKeyListener(this));
			webView.setOnKeyListener(new BackKeyHandler(this));

			webView.setDownloadListener(new WebDownloadListener(this));
			updateHeader();
			// Dispatch a left-shift key-down event to the web view
			try {
				new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0).dispatch(webView);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			result = rootView;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	static void showShortcutCreated(MFWebActionView view) {
		view.sendToastRes(R.string.create_shortcut_ssucceed);
	}

	static void destroyWebView(MFWebActionView view) {
		view.webView.clearCache(false);
		view.webView.destroy();
	}

	static void closeWindow(MFWebActionView view) {
		if (view.fromFloating) {
			view.closeToParent();
		} else {
			view.dismiss();
			FloatingViewNew.showWindow();
		}
	}

	static void showLoading(MFWebActionView view) {
		view.sendPopupRes(R.string.loading);
	}

	static void showCopied(MFWebActionView view) {
		view.sendToastRes(R.string.copy_to_clip);
	}

	final void updateHeader() {
		if (isWalk) {
			final View shortcutLayout = rootView.findViewById(R.id.header_shortcut);
			TextView headerCenter = (TextView) rootView.findViewById(R.id.header_center);
			headerCenter.setVisibility(View.INVISIBLE);
			TextView headerLeft = (TextView) rootView.findViewById(R.id.header_left);
			TextView headerRight = (TextView) rootView.findViewById(R.id.header_right);
			headerRight.setBackgroundResource(R.drawable.selector_ico_favour);
			headerRight.setOnClickListener(new FavouriteClickListener(this));
			headerLeft.setOnClickListener(new HeaderBackClickListener(this));
			if (webView.canGoBack()) {
				shortcutLayout.setVisibility(View.GONE);
				headerRight.setVisibility(View.INVISIBLE);
			} else {
				headerRight.setVisibility(View.VISIBLE);
				try {
					shortcutLayout.setVisibility(View.VISIBLE);
					ImageView img = (ImageView) rootView.findViewById(R.id.header_shortcut_icon);
					TextView textView = (TextView) rootView.findViewById(R.id.header_shortcut_text);
					PackageManager manager = context.getPackageManager();
					ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
					Drawable drawable = info.loadIcon(manager);
					if (drawable != null) {
						img.setImageDrawable(drawable);
					}
					if (hasLaunchIntent) {
						textView.setText(R.string.act_start_app);
						shortcutLayout.setOnClickListener(new StartAppShortcutListener(this));
					} else {
						textView.setText(R.string.act_shortcut);
						shortcutLayout.setOnClickListener(new CreateShortcutClickListener(this, drawable));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else if (isHelp) {
			TextView headerCenter = (TextView) rootView.findViewById(R.id.header_center);
			TextView headerLeft = (TextView) rootView.findViewById(R.id.header_left);
			TextView headerRight = (TextView) rootView.findViewById(R.id.header_right);

			headerCenter.setText(context.getString(R.string.setting_help));
			headerLeft.setBackgroundResource(R.drawable.header_return);
			headerLeft.setText("");
			headerLeft.setOnClickListener(new HeaderBackClickListener(this));
			headerRight.setVisibility(View.INVISIBLE);
		} else if (isForget) {
			TextView headerCenter = (TextView) rootView.findViewById(R.id.header_center);
			TextView headerLeft = (TextView) rootView.findViewById(R.id.header_left);
			TextView headerRight = (TextView) rootView.findViewById(R.id.header_right);

			headerCenter.setText(context.getString(R.string.forget_title));
			headerLeft.setBackgroundResource(R.drawable.header_return);
			headerLeft.setText("");
			headerLeft.setOnClickListener(new HeaderBackClickListener(this));
			headerRight.setVisibility(View.INVISIBLE);
		} else {
			TextView headerCenter = (TextView) rootView.findViewById(R.id.header_center);
			TextView headerLeft = (TextView) rootView.findViewById(R.id.header_left);
			TextView headerRight = (TextView) rootView.findViewById(R.id.header_right);

			if (!TextUtils.isEmpty(title)) {
				headerCenter.setText(title);
			} else {
				headerCenter.setText(R.string.app_name);
			}
			headerCenter.setVisibility(View.VISIBLE);
			headerLeft.setBackgroundResource(R.drawable.header_return);
			headerLeft.setOnClickListener(new HeaderBackClickListener(this));
			headerLeft.setVisibility(View.VISIBLE);
			headerRight.setBackgroundResource(R.drawable.selector_butn_close2);
			headerRight.setOnClickListener(new WebCloseClickListener(this));
			headerRight.setVisibility(View.VISIBLE);
		}
		if (rootView != null && webView != null) {
			View prev = rootView.findViewById(R.id.butn_goback);
			View next = rootView.findViewById(R.id.butn_goforward);
			View reload = rootView.findViewById(R.id.butn_refresh);

			if (webView.canGoBack()) {
				prev.setEnabled(true);
			} else {
				prev.setEnabled(false);
			}
			if (webView.canGoForward()) {
				next.setEnabled(true);
			} else {
				next.setEnabled(false);
			}
			prev.setOnClickListener(new WebBackClickListener(this));
			next.setOnClickListener(new ForwardClickListener(this));
			reload.setOnClickListener(new ReloadClickListener(this));
		}
	}

	public final View attachView(MFWebActionView webActionView, String title) {
		parentAction = webActionView;
		return createView(title);
	}

	public final void loadUrl(String url) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Below 4.2 a page reaches any Java class through a bridge object, so none is added there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new MFWebActionView$CopyInterface(this), "icopy");
			webView.addJavascriptInterface(new MFWebActionView$ShareInterface(this), "ishare");
			webView.addJavascriptInterface(new MFWebActionView$LoginInterface(this), "ilogin");
		}
		webView.loadUrl(url);
		loadedUrl = url;
		shownUrl = url;
	}

	/** The bridges answer only a page from the host of the page that the app opened. */
	final boolean isOwnPage() {
		String host = Uri.parse(String.valueOf(shownUrl)).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(String.valueOf(loadedUrl)).getHost());
	}
	
	public final void setShareInfo(String title, String pkgName, String sText,
			String sUrl) {
		shareTitle = title;
		packageName = pkgName;
		shareText = sText;
		shareUrl = sUrl;

	}

	public final void setSettingsMode() {
		isSettingsMode = true;
	}

	public final void setShareMode() {
		isShareMode = true;
	}

	public final View createViewWithoutUrl() {
		return createView(null);
	}

	public final void hideTitleBar() {
		rootView.findViewById(R.id.title_bar).setVisibility(View.GONE);
	}

	public final void addProgressBar() {
		progressBar = new ProgressBar(context, null,android.R.attr.progressBarStyleHorizontal);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,3,0,0);
		progressBar.setLayoutParams(lp);
		webView.addView(progressBar);
	}

	public final void shareToWeixin(int type) {
		try {
			ShareHelper.share(context, String.valueOf(type), "weixin", "", "", false);
		} catch (Exception ex) {
			AppUtils.logMessage(ex);
			ex.printStackTrace();
		}
	}

	public final void useActivityMode() {
		isActivityMode = true;
		if (isActivityMode) {
			activity = (Activity) context;
		}
	}

	@Override
	public final void dismiss() {
		try {
			if (isActivityMode) {
				if (activity != null) {
					activity.finish();
				}
			} else {
				webView.fullStop();
				windowManager2.removeView(rootView);
				MFWebActionView.current2 = null;
			}
		} catch (Exception ex) {

		}
	}

	public final void hide() {
		try {
			rootView.setVisibility(View.GONE);
		} catch (Exception ex) {
			AppUtils.logMessage(ex);
			ex.printStackTrace();
		}
	}

	final boolean hasPreviousPage() {
		boolean result = false;
		try {
			WebBackForwardList list = webView.copyBackForwardList();
			if (list.getCurrentIndex() > 0) {
				WebHistoryItem item = list
						.getItemAtIndex(list.getCurrentIndex() - 1);
				String prevUrl = item.getUrl();
				if (prevUrl.equals(loadedUrl.trim())) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	final void closeToParent() {
		dismiss();
		if (parentView != null) {
			parentView.present();
		}
		if (parentAction != null) {
			parentAction.showView(true);
		}
	}

	@Override
	public final void present() {
		try {
			showView(false);
		} catch (Exception ex) {
			AppUtils.logMessage(ex);
		}
	}

}
