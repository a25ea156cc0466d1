package parsec.appexpert.fragment.jiajia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.db.JiaJiaDao;
import parsec.appexpert.dialog.popup.ActionPopup;
import parsec.appexpert.dialog.popup.PopupItem;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.model.Topic;
import parsec.appexpert.task.DownloadTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.ViewFactory;
import parsec.appexpert.utils.views.ExpressionItemView;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * 实现本地化微信表情加载
 */
@SuppressLint("UseSparseArrays")
public class ExpressionFragment extends BaseMenuFragment implements com.handmark.pulltorefresh.library.n {
	static final String TAG = ExpressionFragment.class.getSimpleName();

	Bundle arguments;
	boolean embedded = false;
	boolean autoInit;
	SlidingMenu menu;

	public ExpressionFragment() {
	}

	/**
	 * This form always marks the fragment as embedded; the flag argument only decides whether the
	 * header is hidden.
	 */
	public ExpressionFragment(boolean embedded, Bundle previousArgs, boolean autoInit) {
		this.embedded = true;
		this.hideHeader = embedded;
		this.arguments = previousArgs;
		this.autoInit = autoInit;
	}

	/**
	 * Sets autoInit so that onCreateView builds the content at once through lazyLoad.
	 */
	public ExpressionFragment(boolean embedded, SlidingMenu menu) {
		this.embedded = embedded;
		this.autoInit = true;
		this.menu = menu;
		this.autoInit = true;
	}

	JiaJiaDao db;
	TextView[] pointViews;//点点
	ViewPager viewPager; // viewpager
	private LinearLayout childLayout;// 每一行按钮的布局
	LinearLayout pointLayout;// viewpager下面的点的布局引用
	TextView promptView;// 底部显示的提示内容
	private LinearLayout.LayoutParams pagerParams;
	private LayoutInflater inflater;
	List<View> views = new ArrayList<View>();// 用来存放所有的view

	PullToRefreshGridView refreshGrid;
	GridView gridView;
	ExpressionAdapter gridAdapter;
	ArrayList<LabeledValue> items;

	Topic currentCategory;
	boolean hideHeader = false;
	View emptyView;
	View rootView;
	LinearLayout pagerContainer;
	ArrayList<Topic> expressionTags = new ArrayList<Topic>();
	ExpressionLoadTask loadTask = null;
	ArrayList<ViewGroup> pageGroups = new ArrayList<ViewGroup>();
	int pageIndex = -1;

	int columns = 3;
	int rows = 3;

	PagerAdapter pagerAdapter = new ExpressionPagerAdapter(this);
	ActionPopup sharePopup = null;

	public static String promptText = "";// 显示的提示内容

	/**
	 * length must not exceed pointViews.length, and an index outside 0..length-1 leaves every dot
	 * unhighlighted.
	 */
	final void highlightPoint(int length, int index) {
		for (int i = 0; i < length; i++) {
			if (i == index) {
				pointViews[i].setBackgroundResource(R.drawable.point_blue);
			} else {
				pointViews[i].setBackgroundResource(R.drawable.point_h);
			}
		}
	}

	/**
	 * 分页面构建
	 * 
	 * @param categories
	 */
	private void buildPages(ArrayList<Topic> categories) {
		this.pointLayout.removeAllViews();
		this.pageGroups.clear();
		this.views.clear();
		int count = categories.size();
		int rowCount = 0;
		LinearLayout parentLayout = null;
		for (int i = 0; i < count; i++) {
			// Each page holds columns * rows categories (9 with the 3x3 default), so a new page
			// layout starts at every multiple of that.
			if (i % (columns * rows) == 0) {
				parentLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.jiajia_btn_layout, null);
			}
			// 三个为一组
			if (i % columns == 0) {
				// rowCount stops at rows, so the pager height grows with the rows of the first
				// page only. For example, 2 categories need 1 row, 5 need 2, and 20 need 3.
				if (rowCount < this.rows) {
					rowCount++;
				}
				childLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.jiajia_btn_child_layout, null);
			}

			Topic topic = categories.get(i);
			View itemView = ViewFactory.createItemView(activity, topic);
			itemView.setTag(topic);
			itemView.setOnClickListener(new ExpressionCategoryClickListener(this, topic));
			childLayout.addView(itemView);

			// A row is closed when it is full or when the last category is reached. A short last
			// row is padded with spacers so its buttons keep the same width as in full rows. For
			// example, 7 categories leave 1 button in the last row, which gets 2 spacers.
			if ((i % columns == (columns - 1)) || (i == (count - 1))) {
				int childCount = childLayout.getChildCount();
				if ((childCount % columns) != 0) {
					for (int j = 0; j < (columns - childCount); j++) {
						View spacerView = ViewFactory.createSpacerView(activity);
						childLayout.addView(spacerView);
					}
				}

				parentLayout.addView(childLayout);
			}

			// The page is stored when it is full or when the list ends, so a partial last page
			// still gets its own pager page.
			if ((i % (columns * rows) == ((columns * rows) - 1)) || i == (count - 1)) {
				pageGroups.add(parentLayout);
			}

			// Only real category views go into views, never spacers. Tag-based lookups such as
			// updateSelection and onLayoutReady rely on this.
			this.views.add(itemView);
		}

		this.pagerParams.height = activity.getResources().getDimensionPixelSize(R.dimen.viewpager_btn_heigh) * rowCount;
		this.pagerContainer.setLayoutParams(this.pagerParams);
		pagerAdapter.notifyDataSetChanged();

		// The dots and the page listener exist only when there is more than one page. With a
		// single page, pointViews stays unset.
		if (pageGroups.size() > 1) {
			addPoints(pageGroups.size(), 0);
			viewPager.setOnPageChangeListener(new ExpressionPageListener(this, pageGroups.size()));
		}
		// 设置当前Item的背景色
		this.updateSelection();
	}

	/**
	 * 添加点点（ViewPager上面的下标）
	 * 
	 * @param size
	 *            数量
	 * @param index
	 *            当前位置
	 */
	private void addPoints(int size, int index) {
		// With a size of 0, no dots are added. All the dots share one LayoutParams, so a change to
		// it affects every dot.
		if (size != 0) {
			pointViews = new TextView[size];
			int margin = activity.getResources().getDimensionPixelSize(R.dimen.point_margin);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin, margin);
			layoutParams.setMargins(margin, margin, 0, margin);
			for (int i = 0; i < size; i++) {
				pointViews[i] = new TextView(activity);
				pointViews[i].setGravity(Gravity.CENTER);// 设置文字居中
				pointViews[i].setLayoutParams(layoutParams);
				pointViews[i].setBackgroundResource(R.drawable.point_h);
				pointLayout.addView(pointViews[i]);
			}
			highlightPoint(size, 0);
		}
	}

	/**
	 * 高亮当前选中的分类
	 */
	final void updateSelection() {
		// A category is matched with equals against currentCategory. If nothing is selected yet,
		// the backgrounds are left unchanged.
		if (views != null && !views.isEmpty() && currentCategory != null) {
			for (View view : views) {
				Topic topic = (Topic) view.getTag();
				if (topic != null) {
					if (topic.equals(currentCategory)) {
						view.setBackgroundResource(R.drawable.butn_gray1);
					} else {
						view.setBackgroundResource(R.drawable.selector_butn_white);
					}
				}
			}
		}
	}

	/**
	 * 图片已在缓存中则生成表情图片，否则让条目重新加载图片
	 */
	static void sendExpression(ExpressionFragment fragment, LabeledValue item, ExpressionItemView itemView) {
		String imageUri = item.icon;
		String hint = item.hint;
		// The image is sent only when the disk cache already holds its file. Otherwise the item
		// view is asked to load the image first.
		File file = com.a.a.b.a.a_2.a(imageUri, GlobalApplication.diskCache);
		if (file != null && file.exists()) {
			if (item != null) {
				AnalyticsUtils.sendShareStat(fragment.activity, 1, item.label);
				// The item is re-filed under defaultNetworkName before saving, which adds it to
				// that category's list. The first category view then shows its new flag. The catch
				// covers the case where views is still empty.
				item.value = AppConfig.defaultNetworkName;
				fragment.db.saveWeixinExpression(item);
				try {
					fragment.views.get(0).findViewById(R.id.item_new_flag).setVisibility(View.VISIBLE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				AnalyticsUtils.onEventWithMedia(fragment.activity, "Expression_Item_Click_toWeixin", item);
			}
			ProgressOverlay progress = new ProgressOverlay(fragment.activity, fragment.activity.getString(R.string.jiajia_gening_expimage));
			String localPath = AppUtils2.getImageFilePath(hint);
			TaskExecutor.execute(new DownloadTask(GlobalApplication.context, new SaveImageTask(fragment, progress, localPath, file)),
					new String[] { hint, localPath });
		} else {
			itemView.loadImage();
		}
	}

	/**
	 * Hides the new flag on the first category view only while the current category is
	 * defaultNetworkName. The catch also covers the case where no category is selected.
	 */
	static void clearRecentFlag(ExpressionFragment fragment) {
		try {
			if (fragment.currentCategory.id.equals(AppConfig.defaultNetworkName)) {
				fragment.views.get(0).findViewById(R.id.item_new_flag).setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 根据ID加载表情
	 * 
	 */
	@Override
	public final void a() {
		// Pull-down refresh starts again from page 0. Any running load is cancelled first, so only
		// one load task at a time can deliver results.
		this.emptyView.setVisibility(View.GONE);
		this.pageIndex = 0;
		if (this.loadTask != null) {
			this.loadTask.cancel();
			this.loadTask = null;
		}

		this.loadTask = new ExpressionLoadTask(this, this.currentCategory.id, this.pageIndex);
		TaskExecutor.execute(this.loadTask);
	}

	/**
	 * 行为操作菜单(分享等等)
	 * 
	 * @param anchor
	 * @param item
	 * @param itemView
	 */
	final void showPopup(View anchor, LabeledValue item, ExpressionItemView itemView) {
		PopupItem shareKeytItem = new PopupItem(1, item.extra, item.hint);
		shareKeytItem.highlighted = true;
		sharePopup = new ActionPopup(activity);
		sharePopup.addItem(shareKeytItem);
		sharePopup.setCallback(new ExpressionActionCallback(this, item, itemView));// 微信行为回调
		sharePopup.showAt(anchor);
	}

	@Override
	public final void b() {
		// Pull-up loads the next page after the last one requested, again cancelling any load
		// still running.
		this.emptyView.setVisibility(View.GONE);
		this.pageIndex += 1;
		if (this.loadTask != null) {
			this.loadTask.cancel();
			this.loadTask = null;
		}
		this.loadTask = new ExpressionLoadTask(this, this.currentCategory.id, this.pageIndex);
		TaskExecutor.execute(this.loadTask);
	}

	@Override
	public final void lazyLoad() {
		// Runs once per fragment; the loaded flag guards against repeat setup.
		if (!loaded) {
			super.lazyLoad();
			AppUtils2.logDebug(TAG, "expression init");

			// 获取所有的表情类型
			expressionTags = ShareConfig.getInstance(activity).getExpressionTopics();
			if (expressionTags != null && !expressionTags.isEmpty()) {
				// Starts on the second topic, not the first.
				currentCategory = expressionTags.get(expressionTags.size() > 1 ? 1 : 0);
			}

			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_expression);
			viewPager.setAdapter(pagerAdapter);

			pagerContainer = (LinearLayout) rootView.findViewById(R.id.viewpager_expression_ll);

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);// 屏幕信息

			pagerParams = (LinearLayout.LayoutParams) pagerContainer.getLayoutParams();// ViewPager的集合容器参数

			flipper = (ViewFlipper) rootView.findViewById(R.id.flipper);

			pointLayout = (LinearLayout) rootView.findViewById(R.id.point);//点点容器

			promptView = (TextView) rootView.findViewById(R.id.show_prompt);//提示框

			//下拉刷新网格视图
			refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
			// The library's BOTH mode enables pull-down refresh and pull-up loading. On the
			// library's b(...) accessor, true selects the pull-down labels and false the pull-up
			// ones.
			refreshGrid.a(com.handmark.pulltorefresh.library.j.BOTH);//设置下拉刷新和上拉加载
			refreshGrid.m();
			refreshGrid.b(true).a(activity.getString(R.string.pull_down_refresh_pull_label));
			refreshGrid.b(true).c(activity.getString(R.string.pull_down_refresh_release_label));
			refreshGrid.b(false).a(activity.getString(R.string.pull_up_refresh_pull_label));
			refreshGrid.b(false).c(activity.getString(R.string.pull_up_refresh_release_label));
			// Registers this fragment as the refresh listener, which is what calls a() and b().
			refreshGrid.a(this);
			//设置加载中的提示文字
			refreshGrid.b(true).b(activity.getString(R.string.loading_weixin_expression));
			refreshGrid.b(false).b(activity.getString(R.string.loading_weixin_expression));

			TextView emptyText = (TextView) rootView.findViewById(R.id.refresh_text);
			emptyText.setText(R.string.loading_expression);

			gridView = (GridView) refreshGrid.h();//获取刷新控件内部的网格视图
			this.items = db.getWeixinExpressions(this.currentCategory.id);
			//无数据时显示的视图
			emptyView = inflater.inflate(R.layout.empty_expression_list, null);
			gridAdapter = new ExpressionAdapter(this, activity, items);
			gridView.setAdapter(gridAdapter);

			buildPages(expressionTags);

			// If nothing is stored locally for the category, the first page is fetched instead of
			// showing an empty grid.
			if (items != null && !items.isEmpty()) {
				refreshGrid.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.title).setVisibility(View.GONE);
			} else {
				rootView.findViewById(R.id.title).setVisibility(View.VISIBLE);//未找到表情
				AppUtils.showLoading(rootView.findViewById(R.id.imgLoading));

				this.pageIndex = 0;

				if (this.loadTask != null) {
					this.loadTask.cancel();
					this.loadTask = null;
				}

				this.loadTask = new ExpressionLoadTask(this, this.currentCategory.id, this.pageIndex);
				TaskExecutor.execute(this.loadTask);
			}

			promptText = activity.getString(R.string.clicktoweixin, currentCategory.name);
			promptView.setText(promptText);

			showCategory(0);

			this.onLayoutReady();
		}
	}

	@Override
	protected final void onLayoutReady() {
		try {
			if (views != null && !views.isEmpty()) {
				// A topic's badge is shown only when its unread count under key 1 is above 0. A
				// missing entry hides the badge.
				HashMap<String, Integer> allCounts = NotifierProvider.getUnreadCountsByItem(1);

				for (View v : views) {
					if (v != null) {
						Topic ex = (Topic) v.getTag();
						if (ex != null && !TextUtils.isEmpty(ex.id)) {
							// badge
							View flag = v.findViewById(R.id.item_new_flag);
							if (flag != null) {
								if (allCounts != null && allCounts.get(ex.id) != null && allCounts.get(ex.id) > 0) {
									flag.setVisibility(View.VISIBLE);
								} else {
									flag.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}

			// The menu badge is only updated when the fragment is not embedded.
			if (!embedded) {
				int totalUnreadCount = NotifierProvider.getTotalUnreadCount();
				if (totalUnreadCount > 0) {
					rootView.findViewById(R.id.menu_badge).setVisibility(View.VISIBLE);
				} else {
					rootView.findViewById(R.id.menu_badge).setVisibility(View.GONE);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void reloadData() {
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}

		ArrayList<LabeledValue> items = db.getWeixinExpressions(this.currentCategory.id);

		if (items != null && !items.isEmpty()) {
			// The existing items list is refilled in place rather than replaced.
			this.items.clear();
			this.items.addAll(items);
			gridAdapter.notifyDataSetChanged();
			this.refreshGrid.l();
		} else {
			this.items.clear();
			gridAdapter.notifyDataSetChanged();
			// The empty view is attached only for the defaultNetworkName category.
			if (currentCategory.id.equals(AppConfig.defaultNetworkName)) {
				this.refreshGrid.a(emptyView);
			}
		}

		if (currentCategory.id.equals(AppConfig.defaultNetworkName)) {
			int count = gridAdapter.getCount();
			if (count != 0) {
				// For defaultNetworkName, the item count is appended to the name in the prompt.
				// For example, a name plus 5 items gives the name followed by 5.
				promptText = String.format(activity.getString(R.string.clicktoweixin), currentCategory.name + count);
			} else {
				promptText = String.format(activity.getString(R.string.clicktoweixin), currentCategory.name);
			}
		} else {
			promptText = activity.getString(R.string.clicktoweixin, currentCategory.name);
		}

		promptView.setText(promptText);

		if (!currentCategory.id.equals(AppConfig.defaultNetworkName)) {
			// Other categories trigger a follow-up refresh 100 ms after the reload.
			new Handler().postDelayed(new ExpressionRefreshRunnable(this), 100);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		Activity activity2 = (Activity) activity;
		this.db = JiaJiaDao.getInstance();
		this.inflater = inflater;

		rootView = inflater.inflate(R.layout.jiajia_expression, null);

		TextView centerTextView = (TextView) rootView.findViewById(R.id.header_center);
		TextView leftButtom = (TextView) rootView.findViewById(R.id.header_left);
		TextView rightButton = (TextView) rootView.findViewById(R.id.header_right);

		centerTextView.setVisibility(View.VISIBLE);
		centerTextView.setText(R.string.header_title_expression);

		// When embedded, the menu button is hidden but keeps its space (INVISIBLE), and the window
		// background is cleared.
		if (embedded) {
			leftButtom.setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.fragment_window).setBackgroundResource(0);
		} else {
			leftButtom.setVisibility(View.VISIBLE);
			leftButtom.setBackgroundResource(R.drawable.header_navigation);
			leftButtom.setText("");
			leftButtom.setOnClickListener(new ExpressionMenuClickListener(this));
		}

		rightButton.setText("");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.header_share);
		rightButton.setOnClickListener(new ExpressionShareClickListener(this));

		if (autoInit) {
			lazyLoad();
		}

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the share popup when the fragment pauses, so it does not stay on screen.
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
	}
}
