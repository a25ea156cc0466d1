/*
 * Builds a floating panel of action buttons for one app's package and shows it over other windows.
 * show() creates the view, inflates the layout and wires the listeners. It then fills a grid of
 * buttons from the package's feature list, marks badges and adds the root view to the
 * WindowManager. The static instance field holds the shown panel: present() sets it and dismiss()
 * clears it. Most listeners call back into this object through closeToFloatingWindow().
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import parsec.appexpert.ActionDispatcher;
import parsec.appexpert.AppConfig;
import parsec.appexpert.CustomActionLoader;
import parsec.appexpert.FloatFeature;
import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.LaunchInfo;
import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.APButton;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.PushMessage;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public final class ActionView2 extends ActionView {

	public Context context;
	WindowManager windowManager11;
	View rootView;
	LinearLayout actionsFrame;
	EditText emptyEdit;
	/**
	 * Buttons per grid row. A new row starts whenever the count of placed buttons is a multiple of
	 * this.
	 */
	int columns = 4;

	public AppInfo packageInfo;
	public parsec.appexpert.AppInfo appInfo;

	/**
	 * Stays null when packageInfo is null, and show() then builds no buttons.
	 */
	public List actions = null;
	ActionDispatcher currentAction = null;
	LinearLayout currentRow;
	/**
	 * Sized to the full action list but filled only for buttons actually placed, so trailing slots
	 * can stay null; updateButtons skips them.
	 */
	APButton[] buttons = null;

	/**
	 * Private, so panels are created only through show(). An exception is printed and leaves
	 * whatever fields were already set.
	 */
	private ActionView2(Context context, AppInfo packageInfo) {
		super(context);
		try {
			this.context = context;
			this.packageInfo = packageInfo;
			if (packageInfo != null) {
				actions = AppUtils.getFeatureList(packageInfo, CustomActionLoader.actions);
			}
			appInfo = new parsec.appexpert.AppInfo(GlobalApplication.instance.getPackageManager(), AppUtils.getPackageInfo(GlobalApplication.instance, packageInfo.pkg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ActionView2 instance;

	/**
	 * Views are looked up and listeners wired before the buttons are built, badges are set before
	 * present(), and the back-key listener is attached last. Failures are caught and printed
	 * rather than thrown.
	 */
	public static void show(Context context, AppInfo packageInfo) {
		ActionView2 cav = new ActionView2(context, packageInfo);
		try {
			cav.windowManager11 = (WindowManager) cav.context.getSystemService("window");
			cav.rootView = LayoutInflater.from(cav.context).inflate(R.layout.actions, null);
			cav.actionsFrame = (LinearLayout) cav.rootView.findViewById(R.id.actionsFrame);
			cav.emptyEdit = (EditText) cav.rootView.findViewById(R.id.emptyEdit);

			// The floating-mode radio group is initialised from the saved preference and wired
			// only when there is a package to store the choice for.
			if (cav.packageInfo != null) {
				RadioGroup rg = (RadioGroup) cav.rootView.findViewById(R.id.radioFloating);
				boolean isAppFloatChat = AppPrefs.isAppFloatChat(cav.context, cav.packageInfo);
				if (isAppFloatChat)
					rg.check(R.id.radioChat);
				else
					rg.check(R.id.radioIcon);

				// The listener is attached after the initial check, so restoring the saved state
				// does not itself save the choice and close the panel.
				rg.setOnCheckedChangeListener(new RadioCheckedListener(cav));
			}

			if (cav.appInfo != null && !TextUtils.isEmpty(cav.appInfo.label)) {
				TextView titleTv = (TextView) cav.rootView.findViewById(R.id.textView1);
				titleTv.setText(cav.appInfo.label);
			}

			// The window, close and settings listeners all lead to closeToFloatingWindow. The
			// panel's listener does nothing, so taps on the panel do not count as taps on the
			// window.
			cav.rootView.findViewById(R.id.window).setOnClickListener(new WindowClickListener2(cav));
			cav.rootView.findViewById(R.id.panel).setOnClickListener(new PanelClickListener2(cav));
			cav.rootView.findViewById(R.id.butn_close).setOnClickListener(new CloseClickListener(cav));
			cav.rootView.findViewById(R.id.setting).setOnClickListener(new SettingClickListener(cav));

			try {
				if (cav.actions != null && cav.actions.size() > 0) {
					AppUtils.logMessage(cav.actions.size() + " actions found");
					cav.buttons = new APButton[cav.actions.size()];
					int count = 0;
					for (Object entry : cav.actions) {
						FloatFeature actionFlag = (FloatFeature) entry;
						// With 4 columns, placed buttons 0 and 4 start new rows, so six buttons
						// form rows of four and two; count rises only when a button is placed.
						if (count % cav.columns == 0) {
							cav.currentRow = new LinearLayout(cav.context);
							cav.actionsFrame.addView(cav.currentRow);
						}
						View v = LayoutInflater.from(cav.context).inflate(R.layout.action_button, null);
						APButton b = (APButton) v.findViewById(R.id.button);
						TextView text = (TextView) v.findViewById(R.id.text);
						ImageView img = (ImageView) v.findViewById(R.id.foreground);
						switch (actionFlag) {
						case F_VIDEO:
							img.setImageResource(R.drawable.butn_video);
							text.setText(R.string.video);
							break;

						case F_AWARD:
							img.setImageResource(R.drawable.butn_gift);
							text.setText(R.string.award);
							break;

						case F_SHARE:
							img.setImageResource(R.drawable.butn_screenshot);
							text.setText(R.string.screenshot);
							break;

						case F_FORUM:
							img.setImageResource(R.drawable.butn_ask);
							text.setText(R.string.help);
							break;

						case F_GUILT:
							img.setImageResource(R.drawable.butn_youxiqun);
							text.setText(R.string.guilt);
							break;

						case F_TORTAVIO_BOARD:
							img.setImageResource(R.drawable.butn_hufen2);
							text.setText(R.string.tortavio_board);
							break;

						case F_RECOMMEND:
							img.setImageResource(R.drawable.butn_good);
							text.setText(R.string.recommend);
							break;

						case F_DAILYSIGN:
							img.setImageResource(R.drawable.butn_qiandao);
							text.setText(R.string.dailysign);
							break;

						case F_TRADE:
							img.setImageResource(R.drawable.butn_trade);
							text.setText(R.string.trade);
							break;

						case F_WALKTHROUGH:
							img.setImageResource(R.drawable.butn_strategy);
							text.setText(R.string.walk);
							break;

						case F_GOLD:
							img.setImageResource(R.drawable.butn_golden);
							text.setText(R.string.gold);
							break;

						case F_OPTIMIZE:
							img.setImageResource(R.drawable.butn_kill);
							text.setText(R.string.optimize);
							break;

						case F_MSG:
							img.setImageResource(R.drawable.butn_chat2);
							text.setText(R.string.msg);
							break;
						default:
							if (AppUtils.isCustomFeature(actionFlag)) {
								LaunchInfo ci = CustomActionLoader.findActionByFlag(
										actionFlag);
								AppUtils.logMessage("Add button for custom feature of: " + ci);
								// A custom feature needs both an icon and a name; without either
								// it gets no button.
								if (ci != null && !TextUtils.isEmpty(ci.icon) && !TextUtils.isEmpty(ci.name)) {
									String cnote = ci.name;
									if (TextUtils.isEmpty(cnote))
										cnote = cav.context.getString(R.string.other);
									text.setText(cnote);
									try {
										// The file name is the text after the last '/':
										// "a/b/c.png" gives "c.png". A string with no '/' is used
										// whole, because lastIndexOf returns -1.
										String fname = ci.icon.substring(ci.icon.lastIndexOf('/') + 1,
												ci.icon.length());
										String fpath = AppConfig.ICON_DIR + fname;
										File fi = new File(fpath);
										// A copy already in AppConfig.ICON_DIR is decoded
										// directly. Otherwise the full icon string, img and the
										// no-cache options go to the call below.
										if (fi.exists()) {
											Bitmap bm = BitmapFactory.decodeFile(fpath);
											BitmapDrawable bd = new BitmapDrawable(cav.getResources(), bm);
											img.setImageDrawable(bd);
										} else
											com.a.a.b.f.a().a(ci.icon, img, ImageOptions.plainNoCacheOptions);
									} catch (Exception ex) {
										// An icon failure leaves the button with its name but no
										// image.
										AppUtils.logMessage("icon error:" + ex);
									}
								} else {
									// custom feature without icon or name gets no button
									continue;
								}
							} else {
								// A non-custom feature with no case above gets no button, and its
								// inflated view is never added.
								b = null;
							}
						}

						if (b != null) {
							b.setListener(actionFlag);
							b.setOnClickListener(new ActionButtonClickListener(cav, actionFlag));
							b.setOnKeyListener(new ActionButtonKeyListener(cav));
							// Each button goes in at index count before it rises, so the array
							// holds placed buttons in grid order from index 0.
							cav.buttons[count] = b;
							cav.currentRow.addView(v);
							b.setTag(actionFlag);
							count++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			cav.updateButtons();

			cav.present();
			// Back on the empty edit field closes the panel through ActionViewBackKeyListener.
			cav.emptyEdit.setOnKeyListener(new ActionViewBackKeyListener(cav));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Badges are only shown here, never hidden. Clearing one is left to ActionButtonClickListener.
	 */
	private void updateButtons() {
		try {
			if (buttons == null || buttons.length == 0)
				return;

			for (APButton b : buttons) {
				if (b == null)
					continue;

				// For F_MSG, any unread messages for the package show the badge and skip the
				// stored-message check. With none, the loop falls through to that check.
				if (b.getListener() == FloatFeature.F_MSG) {
					if (NotifierProvider.getUnreadCountForApp(GlobalApplication.instance, packageInfo) > 0) {
						b.showBadge();
						continue;
					}
				}

				// a stored, parseable push message marks the button with a badge
				FloatFeature flag = (FloatFeature) b.getTag();
				// Same file and key that ActionButtonClickListener clears: the file is
				// "appexpert.pkgpref." plus the MD5 of the package name, and the key is the MD5 of
				// the feature's bitMask as a string.
				String prefName = "appexpert.pkgpref." + AppUtils.md5(packageInfo.pkg);
				SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
				String old = settings.getString(AppUtils.md5(String.valueOf(flag.bitMask)), null);
				if (!TextUtils.isEmpty(old)) {
					PushMessage message = PushMessage.fromJson(old);
					if (message != null) {
						b.showBadge();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the panel, then calls FloatingViewNew.showWindow. Every close path here uses this
	 * except BackKeyListener3.
	 */
	public final void closeToFloatingWindow() {
		try {
			dismiss();
			FloatingViewNew.showWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any key event that reaches this view first closes the panel to the floating window and is
	 * then dispatched as usual.
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		closeToFloatingWindow();
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Removes the root view and clears instance. If removal throws, for example when the view is
	 * not attached, the error is ignored and instance is left unchanged.
	 */
	@Override
	public final void dismiss() {
		try {
			windowManager11.removeView(rootView);
			instance = null;
		} catch (Exception ex) {

		}
	}

	/**
	 * The root view is removed first, so a repeated present() re-adds it rather than adding an
	 * attached view twice. instance is set only when addView succeeds.
	 */
	@Override
	public final void present() {
		try {
			windowManager11.removeView(rootView);
		} catch (Exception ex) {

		}
		try {
			windowManager11.addView(rootView, createLayoutParams());
			instance = this;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
