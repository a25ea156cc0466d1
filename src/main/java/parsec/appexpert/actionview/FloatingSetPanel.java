/*
 * Overlay panel, added straight to the WindowManager, where the user picks how the floating window
 * behaves for one app. show builds the views, wires the listeners, restores the saved room into
 * signInfo and calls present, which attaches the view and, for a logged-in user, starts loading
 * page 0. Paging state (page, pageSize, fetching, items) lives here and is shared with FeedAdapter
 * and FetchDataTask; the listener callback a resets it to page 0.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.FloatingViewNew;
import wei.mark.standout.StandOutWindow;

public final class FloatingSetPanel extends ActionView implements
		com.handmark.pulltorefresh.library.m {
	
	// 悬浮图标设置面板
	// com.handmark.pulltorefresh.library.m 用于监听下拉刷新
	static final Interpolator linearInterpolator = new LinearInterpolator(); // 用于加载动画
	
	/**
	 * Set by present once the panel is attached and cleared by a successful dismiss.
	 */
	public static FloatingSetPanel current3;
	/**
	 * Each call creates a fresh instance, so adapter is still null here and a new FeedAdapter over
	 * a new items list is made.
	 */
	public static void show(Context context, AppInfo appinfo) {
		FloatingSetPanel floatingsetpanel = new FloatingSetPanel(context);
		floatingsetpanel.target = appinfo;
		floatingsetpanel.rootView = LayoutInflater.from(
				floatingsetpanel.context).inflate(R.layout.floating_set_action,
				null);

		floatingsetpanel.rootView.findViewById(R.id.window)
				.setOnClickListener(new FloatingPanelCloseListener(floatingsetpanel));
		floatingsetpanel.rootView.findViewById(R.id.panel)
				.setOnClickListener(new EmptyClickListener(floatingsetpanel));
		floatingsetpanel.rootView.findViewById(R.id.emptyEdit).setOnKeyListener(
				new FloatingKeyListener(floatingsetpanel)); 

		floatingsetpanel.rootView.findViewById(R.id.butnFloatIcon)
				.setOnClickListener(new FloatingActionClickListener(floatingsetpanel));

		// The saved room is stored as JSON; a parse failure is only logged and leaves signInfo
		// null, as does an empty string.
		String s = AppPrefs.getAppFloatRoom(floatingsetpanel.context,
				floatingsetpanel.target);
		if (!TextUtils.isEmpty(s)) {
			try {
				floatingsetpanel.signInfo = ChatRoom.fromJson(new JSONObject(s));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		floatingsetpanel.updateHeader();//更新头部内容
		floatingsetpanel.rootView.findViewById(R.id.layout_item)
				.setOnClickListener(new FloatingItemClickListener(floatingsetpanel));
		floatingsetpanel.refreshList = ((PullToRefreshListView) floatingsetpanel.rootView
				.findViewById(R.id.pull_refresh_list));
		floatingsetpanel.refreshList.a((com.handmark.pulltorefresh.library.m) floatingsetpanel);
		floatingsetpanel.listView = (ListView) floatingsetpanel.refreshList
				.h();
		if (floatingsetpanel.adapter == null) {
			floatingsetpanel.items = new ArrayList();
			floatingsetpanel.adapter = new FeedAdapter(floatingsetpanel,
					floatingsetpanel.items);
			floatingsetpanel.adapter.restartAppending();
			floatingsetpanel.adapter.prepare();
		}
		floatingsetpanel.listView.setAdapter(floatingsetpanel.adapter);
		floatingsetpanel.emptyView = LayoutInflater.from(floatingsetpanel.context)
				.inflate(R.layout.empty_guild_search, null);
		floatingsetpanel.refreshList
				.a(com.handmark.pulltorefresh.library.j.DISABLED);
		RadioGroup radiogroup = (RadioGroup) floatingsetpanel.rootView
				.findViewById(R.id.radioFloating);
		
		// The saved mode is checked before the listener is attached, so this initial check does
		// not fire FloatingModeListener and close the panel.
		if (AppPrefs.isAppFloatChat(floatingsetpanel.context,
				floatingsetpanel.target)) {
			radiogroup.check(R.id.radioChat);
			
		} else {
			radiogroup.check(R.id.radioIcon);
			
		}
		radiogroup.setOnCheckedChangeListener(new FloatingModeListener(floatingsetpanel));
		floatingsetpanel.present();
	}

	/**
	 * pageSize 10 matches the short-page test in FeedAdapter.onResult; windowManager5 is the
	 * manager that present and dismiss use for rootView.
	 */
	private FloatingSetPanel(Context context) {
		super(context);
		fetching = new AtomicBoolean(false);
		items = null;
		adapter = null;
		page = 0;
		pageSize = 10;
		this.context = context;
		windowManager5 = (WindowManager) this.context.getSystemService("window");
	}

	/**
	 * The toggle shows the chooser icon only when no room is saved; the title inserts the target
	 * app's name, or an empty string when target is null.
	 */
	final void updateHeader() {
		CheckBox checkbox = (CheckBox) rootView.findViewById(R.id.toggle);
		if (signInfo == null)
			checkbox.setBackgroundResource(R.drawable.icon_fuceng_choose2);
		
		else
			checkbox.setBackgroundResource(android.R.color.transparent);
		String s = "";
		if (target != null)
			s = target.name;
		((TextView) rootView.findViewById(R.id.name)).setText(context.getString(
				R.string.floating_set_title, new Object[] { s }));
	}

	/**
	 * Closes the panel, then calls FloatingViewNew.showWindow; any exception is only logged.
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
	 * Stores the chosen room as the one the floating chat follows, tells the floating window to
	 * reset its room (code 2) and closes the panel shortly after, like FloatingItemClickListener.
	 */
	static void saveSelection(FloatingSetPanel panel, String roomJson) {
		AppPrefs.setAppFloatRoom(panel.context, panel.target, roomJson);
		StandOutWindow.a(GlobalApplication.instance, FloatingViewNew.class, 2, new Bundle(),
				FloatingViewNew.class);
		(new Handler()).postDelayed(new DelayedShowRunnable(panel), 200L);
	}

	//下拉刷新
	@Override
	public final void a(PullToRefreshBase pulltorefreshbase) {
		AppUtils2.logDebug(ActionView.TAG,
				String.format("onRefresh() isFectching= %s", new Object[] { fetching }));
		if (!fetching.get()) {
			fetching.set(true);
			emptyView.setVisibility(View.GONE);
			adapter.restartAppending();
			page = 0;
			TaskExecutor.execute(new FetchDataTask(this, adapter, target, page));
		}
	}
	
	//覆盖dismiss方法
	@Override
	public final void dismiss() {
		try {
			windowManager5.removeView(rootView);
			current3 = null;
			return;
		} catch (Exception exception) {
			return;
		}
	}

	/**
	 * Removes rootView first so a repeated present does not fail on adding a view that is already
	 * attached; that removal's exception is expected and ignored.
	 */
	@Override
	public final void present() {
		try {
			windowManager5.removeView(rootView);


		} catch (Exception exception) {
		}
		try {
			
			windowManager5.addView(rootView, createLayoutParams());
			//继承自ActionView的createLayoutParams方法
			
			current3 = this;
			// Sets fetching itself before loading page 0, since FetchDataTask.onPostExecute is
			// what clears it.
			boolean flag = AccountStorage.isLoggedIn();
			if (flag) {
				AppUtils.showLoading(rootView.findViewById(R.id.imgLoading));
				fetching.set(true);
				adapter.restartAppending();
				page = 0;
				TaskExecutor.execute(new FetchDataTask(this, adapter, target, page));
			} else {
				rootView.findViewById(R.id.com_refresh_header).setVisibility(
						View.GONE);
				// Nothing to list: hidden, as an empty first page hides it.
				refreshList.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	Context context;
	AppInfo target;
	PullToRefreshListView refreshList;
	ListView listView;
	View emptyView;
	ChatRoom signInfo;
	View rootView;
	FeedAdapter adapter;
	ArrayList items;
	/**
	 * Last page requested, counted from 0; cacheInBackground raises it and a failed fetch lowers
	 * it again.
	 */
	int page;
	int pageSize;
	/**
	 * True from the start of a fetch until FetchDataTask.onPostExecute; checked by a and
	 * cacheInBackground.
	 */
	AtomicBoolean fetching;
	private WindowManager windowManager5;
}
