/*
 * Floating window with two pull-to-refresh topic lists, a topic wall and the user's own topics,
 * plus a bottom bar for posting a question with an optional image. show() inflates the layout and
 * wires the adapters and listeners, and present() adds the root view to the window manager and
 * starts page-zero loads, the mine list only when logged in. dismiss() removes the window. The
 * listener classes in this package read and change the shared fields here: page counters, fetching
 * flags, data lists and the callback. show() must run before present(), setImage() or
 * clearImage(), which use the views and window manager it sets.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.model.Reply;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.board.ItemClickCallback;

/**
 * 论坛视图
 */
public final class ForumActionView extends ActionView implements ItemClickCallback {

	/**
	 * Points at the view whose window is added; present() sets it, and dismiss() clears it only
	 * after a successful remove.
	 */
	public static ForumActionView instance = null;

	/**
	 * Shared by the loading spinner animations, such as MineListAdapter's rotation.
	 */
	final static Interpolator linearInterpolator = new LinearInterpolator(); // 统一的转轮效果

	Context context;
	/**
	 * Sent as the package name of each submitted question.
	 */
	String ownerId;

	// 输入框
	private View inputView2;

	View listsLayout;
	View wallLayout; // 框
	View mineLayout; // 框

	EditText inputField;
	TextView sendButton;
	ImageView imageButton; // 图片按钮
	View voiceButton; // 语音按钮
	/**
	 * Empty or null means no image is attached; ImageButtonListener uses this to choose between
	 * picking and clearing.
	 */
	String imagePath = "";// 发送图片路径

	// 话题墙（我身边问答）
	TopicPagedAdapter wallAdapter = null;
	/**
	 * List handed to wallAdapter; SendQuestionCallback inserts new posts at its front.
	 */
	ArrayList wallData = null;
	PullToRefreshListView wallRefreshList;
	ListView wallListView;
	View wallEmptyView;
	/**
	 * Last requested wall page, reset to 0 by present() and by pull-to-refresh.
	 */
	int wallPage = 0;
	/**
	 * While true, WallRefreshListener starts no new wall load.
	 */
	AtomicBoolean wallFetching = new AtomicBoolean(false);

	// 我的话题
	MineListAdapter mineAdapter = null;
	/**
	 * Filled by MineListAdapter.onPageLoaded: cleared and refilled for page 0, appended to for
	 * later pages.
	 */
	ArrayList mineData = null;
	PullToRefreshListView mineRefreshList;
	ListView mineListView;
	View mineEmptyView;
	/**
	 * Raised by MineListAdapter before each next-page load; reset to 0 by refresh and present().
	 */
	int minePage = 0;
	/**
	 * Set true by a refresh or a next-page request; while true, MineRefreshListener and
	 * MineListAdapter start no new load.
	 */
	AtomicBoolean mineFetching = new AtomicBoolean(false);

	// 刷新监听
	com.handmark.pulltorefresh.library.m wallRefreshListener = new WallRefreshListener(this);
	com.handmark.pulltorefresh.library.m mineRefreshListener = new MineRefreshListener(this);

	public ForumActionView(final Context context, final String ownerId) {
		super(context);
		this.context = context;
		this.ownerId = ownerId;
	}

	/**
	 * Drops the selection and restores the photo button's size and icon; a null imagePath counts
	 * as empty in the checks elsewhere.
	 */
	public final void clearImage() {
		// 清除已选图片，恢复图片按钮样式
		imagePath = null;
		ViewGroup.LayoutParams params = imageButton.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		imageButton.setLayoutParams(params);
		imageButton.setImageResource(R.drawable.selector_ico_photo);
	}

	/**
	 * Shows a chosen local image as a 26dp thumbnail on the image button; an empty or null path
	 * changes nothing.
	 */
	public final void setImage(final String imagePath) {
		if (TextUtils.isEmpty(imagePath)) {
			return;
		}

		// 有图片的，调整图片样式
		DisplayMetrics outMetrics = new DisplayMetrics();
		// windowManager6 is set in show(); the metrics turn 26dp into pixels for the current
		// display.
		windowManager6.getDefaultDisplay().getMetrics(outMetrics);
		ViewGroup.LayoutParams params = this.imageButton.getLayoutParams();
		params.width = AppUtils.dpToPx(outMetrics, 26.0F);
		params.height = AppUtils.dpToPx(outMetrics, 26.0F);
		this.imageButton.setLayoutParams(params);

		this.imagePath = imagePath;
		// The path becomes a file URI, passes through AppUtils2.rewriteUrlHosts, and is handed on
		// with an ImageLoadListener that puts the returned bitmap on the button.
		String imageUri = Uri.fromFile(new File(this.imagePath)).toString();
		com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(imageUri), ImageOptions.smallSize(), null,
				new ImageLoadListener(this, imageButton));
	}

	/**
	 * Window manager and root view used by present() and dismiss(); both are set in show().
	 */
	WindowManager windowManager6;
	View rootView;
	/**
	 * View to re-present when this one is closed by back or by the header button; may be null.
	 */
	ActionView2 callback;

	/**
	 * Inflates a fresh hierarchy on every call but keeps existing adapters and their data lists,
	 * so a later show() reuses items already loaded.
	 */
	public final void show(final ActionView2 callback) {
		this.callback = callback;

		// The "window" service name returns the WindowManager.
		windowManager6 = (WindowManager) context.getSystemService("window");
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.activity_forum, null);

		// 输入框
		this.inputView2 = rootView.findViewById(R.id.input);
		listsLayout = rootView.findViewById(R.id.layout_lists);

		// 墙
		wallLayout = rootView.findViewById(R.id.layout_wall);

		// 我的
		mineLayout = rootView.findViewById(R.id.layout_mine);

		this.inputView2.setOnClickListener(new EmptyClickListener2(this)); // 空的点击事件
		wallLayout.setOnClickListener(new WallTabClickListener(this));
		mineLayout.setOnClickListener(new MineTabClickListener(this));
		((RadioGroup) rootView.findViewById(R.id.group)).setOnCheckedChangeListener(new TabCheckedListener(this)); // tab切换

		// 空页面
		wallEmptyView = LayoutInflater.from(context).inflate(R.layout.empty_forum_wall, null);
		mineEmptyView = LayoutInflater.from(context).inflate(R.layout.empty_forum_mine, null);

		// 话题墙（我身边问答）
		if (wallAdapter == null) {
			wallData = new ArrayList();
			wallAdapter = new TopicPagedAdapter(this, wallData);
			// prepare() runs only when the adapter is first created.
			wallAdapter.prepare();
		}
		wallRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list_wall);
		wallRefreshList.a(wallRefreshListener);
		wallListView = (ListView) wallRefreshList.h();
		wallListView.setAdapter(wallAdapter);
		wallRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);

		// 我回答了话题
		if (mineAdapter == null) {
			mineData = new ArrayList();
			mineAdapter = new MineListAdapter(this, mineData);
			mineAdapter.prepare();
		}
		mineRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list_mine);
		mineRefreshList.a(mineRefreshListener);
		mineListView = (ListView) mineRefreshList.h();
		mineListView.setAdapter(mineAdapter);
		mineRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);

		// 默认
		wallLayout.bringToFront();
		listsLayout.postInvalidate();

		// 底部输入框
		voiceButton = rootView.findViewById(R.id.butn_voice);
		imageButton = (ImageView) rootView.findViewById(R.id.butn_image);
		inputField = (EditText) rootView.findViewById(R.id.input_content);
		sendButton = (TextView) rootView.findViewById(R.id.butn_send);

		// 配置底部输入框样式
		inputField.setHint(R.string.question_input_hint);
		sendButton.setText(R.string.question_send);
		// Voice input is hidden; only text and an optional image are sent.
		voiceButton.setVisibility(View.GONE);
		imageButton.setOnClickListener(new ImageButtonListener(this));
		sendButton.setOnClickListener(new SendClickListener(this)); // 监听器
		// The back key on the emptyEdit view or on the input field closes this view and returns to
		// the callback.
		rootView.findViewById(R.id.emptyEdit).setOnKeyListener(new BackKeyListener2(this));
		inputField.setOnKeyListener(new InputKeyListener(this));
		inputField.setOnClickListener(new InputClickListener(this));

		// 配置刷新
		wallRefreshList.b(true).b(context.getString(R.string.loading_topic_wall));
		wallRefreshList.b(false).b(context.getString(R.string.loading_topic_wall));
		((TextView) wallLayout.findViewById(R.id.refresh_text)).setText(R.string.loading_topic_wall);

		mineRefreshList.b(true).b(context.getString(R.string.loading_topic_mine));
		mineRefreshList.b(false).b(context.getString(R.string.loading_topic_mine));
		((TextView) mineLayout.findViewById(R.id.refresh_text)).setText(R.string.loading_topic_mine);

		// 头部
		TextView headerCenter = (TextView) rootView.findViewById(R.id.header_center);
		TextView headerLeft = (TextView) rootView.findViewById(R.id.header_left);
		TextView headerRight = (TextView) rootView.findViewById(R.id.header_right);

		// 显示tab，隐藏标题
		headerCenter.setVisibility(View.GONE);
		rootView.findViewById(R.id.group).setVisibility(View.VISIBLE);

		// 设置左右tab文字
		RadioButton butnLeft = (RadioButton) rootView.findViewById(R.id.radio_butn_left);
		RadioButton butnRight = (RadioButton) rootView.findViewById(R.id.radio_butn_right);

		butnLeft.setText(R.string.butn_qa_wall);
		butnRight.setText(R.string.butn_qa_mine);
		// A right-tab click while logged out re-checks the left tab and closes this view to prompt
		// login.
		butnRight.setOnClickListener(new RadioClickListener(this, butnLeft)); // 点击右侧，未登录时提示登录

		headerLeft.setVisibility(View.VISIBLE);
		headerLeft.setBackgroundResource(R.drawable.header_return);
		headerLeft.setText("");
		headerLeft.setOnClickListener(new HeaderCloseListener(this));

		// INVISIBLE, unlike GONE, keeps the right header slot taking up space.
		headerRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * Opens the detail view for the clicked reply, passing this view to its show(), then removes
	 * this window.
	 */
	@Override
	public final void onItemClick(final Reply item) {
		final QuestionDetailView dialog = new QuestionDetailView(context, item);
		dialog.show(ForumActionView.this);
		dialog.present();

		dismiss();
	}

	@Override
	public final void dismiss() {
		// A failed remove, such as when the view was never added, is swallowed, and instance then
		// stays as it was.
		try {
			this.windowManager6.removeView(rootView);
			instance = null;
		} catch (Exception e) {
		}
	}

	@Override
	public final void present() {
		// Removing first lets present() be called again without adding the same view twice; the
		// error when it is not attached is ignored.
		try {
			this.windowManager6.removeView(rootView);
		} catch (Exception e) {
		}

		try {
			this.windowManager6.addView(rootView, createLayoutParams());
			instance = this;

			// load topic wall pages
			AppUtils.showLoading(wallLayout.findViewById(R.id.imgLoading));
			// Each present() restarts the wall from page 0, so coming back to this view reloads
			// it.
			wallAdapter.restartAppending();
			wallPage = 0;
			TaskExecutor.execute(new PrimaryPageLoadTask(this, wallAdapter, wallPage));

			// load my topic wall pages
			if (AccountStorage.isLoggedIn()) {
				// The mine list is loaded only for a logged-in user; otherwise no load starts for
				// it.
				AppUtils.showLoading(mineLayout.findViewById(R.id.imgLoading));
				mineAdapter.restartAppending();
				minePage = 0;
				TaskExecutor.execute(new SecondaryPageLoadTask(this, mineAdapter, minePage));
			}
		} catch (Exception e) {
			// A failure while adding the window or starting the loads is only logged.
			AppUtils.logMessage(e);
		}
	}
}
