package parsec.appexpert.fragment.jiajia;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.db.JiaJiaDao;
import parsec.appexpert.dialog.IconChooseDialog;
import parsec.appexpert.model.Section;
import parsec.appexpert.model.Topic;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.ViewFactory;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Shows text jokes (m=jj_duan) for one category: a paged grid of category buttons above a
 * pull-to-refresh list. A tap on a joke shares its text to Weixin.
 */
public class JokeFragment extends BaseMenuFragment implements com.handmark.pulltorefresh.library.m
{
	static final String TAG = JokeFragment.class.getSimpleName();

	/**
	 * The hint under the category pager. ApiClient2.getJokeDuan sets it from the server's "tips".
	 */
	public static String promptText = "";
	static final Interpolator linearInterpolator = new LinearInterpolator();

	Bundle arguments;
	/**
	 * When true, the header has no menu button and the menu badge is left untouched.
	 */
	boolean embedded = false;
	/**
	 * Share mode (opened from Weixin): a tap sends the joke back through arguments and closes the
	 * activity.
	 */
	boolean enabled = false;
	boolean autoLoad = false;
	SlidingMenu slidingMenu;

	JiaJiaDao database;
	LayoutInflater inflater;
	View rootView;
	View emptyView;
	TextView promptView;
	PullToRefreshListView pullRefreshList;
	ListView listView;

	LoadMoreAdapter jokeAdapter = null;
	ArrayList jokeList = null;
	FetchDataTask loadTask = null;
	int pageIndex = 0;
	int pageSize = 10;
	/**
	 * Set before a page request starts, so another pull is ignored while it runs; FetchDataTask
	 * clears it.
	 */
	AtomicBoolean isFetching = new AtomicBoolean(false);

	ArrayList jokeTopics = new ArrayList();
	Topic selectedItem;
	List itemViews = new ArrayList();
	ArrayList pageLayouts = new ArrayList();
	PagerAdapter pagerAdapter = new JokePagerAdapter(this);
	ViewPager viewPager;
	LinearLayout pagerContainer;
	private LinearLayout pointLayout;
	private RelativeLayout.LayoutParams containerParams;
	TextView[] pointViews;
	int columnCount = 3;
	int rowCount = 3;

	public JokeFragment()
	{
	}

	/**
	 * Page of JiajiaMenuActivity. The content is built when the page is shown (lazyLoad).
	 */
	public JokeFragment(boolean embedded, SlidingMenu slidingMenu)
	{
		this.embedded = embedded;
		this.slidingMenu = slidingMenu;
		this.autoLoad = false;
	}

	/**
	 * Page of JiajiaView. Always embedded; autoLoad decides whether onCreateView runs lazyLoad.
	 */
	public JokeFragment(boolean shareMode, Bundle arguments, boolean autoLoad)
	{
		this.embedded = true;
		this.enabled = shareMode;
		this.arguments = arguments;
		this.autoLoad = autoLoad;
	}

	/**
	 * Makes the dot at pos blue and every other dot grey. count must not exceed pointViews.length.
	 */
	final void highlightPoint(int count, int pos)
	{
		for (int i = 0; i < count; i++)
		{
			if (i == pos)
				pointViews[i].setBackgroundResource(R.drawable.point_blue);
			else
				pointViews[i].setBackgroundResource(R.drawable.point_h);
		}
	}

	/**
	 * Splits the categories into pages of columnCount x rowCount buttons, as the voice joke page
	 * does.
	 */
	private void populateViewPager(ArrayList data)
	{
		pointLayout.removeAllViews();
		pageLayouts.clear();
		itemViews.clear();
		int totalCount = data.size();
		int rows = 0;
		LinearLayout pageLayout = null;
		LinearLayout rowLayout = null;
		for (int index = 0; index < totalCount; index++)
		{
			if (index % (columnCount * rowCount) == 0)
				pageLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.jiajia_btn_layout, null);
			if (index % columnCount == 0)
			{
				if (rows < rowCount)
					rows++;
				rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.jiajia_btn_child_layout, null);
			}
			Topic topic = (Topic) data.get(index);
			View button = ViewFactory.createItemView(activity, topic);
			button.setTag(topic);
			button.setOnClickListener(new JokeCategoryClickListener(this, topic));
			rowLayout.addView(button);
			// A short last row is padded with spacers so its buttons keep the full-row width.
			if ((index % columnCount == columnCount - 1) || (index == totalCount - 1))
			{
				int childCount = rowLayout.getChildCount();
				if (childCount % columnCount != 0)
				{
					for (int i = 0; i < columnCount - childCount; i++)
						rowLayout.addView(ViewFactory.createSpacerView(activity));
				}
				pageLayout.addView(rowLayout);
			}
			if ((index % (columnCount * rowCount) == columnCount * rowCount - 1) || (index == totalCount - 1))
				pageLayouts.add(pageLayout);
			itemViews.add(button);
		}

		containerParams.height = rows * activity.getResources().getDimensionPixelSize(R.dimen.viewpager_btn_heigh);
		pagerContainer.setLayoutParams(containerParams);
		pagerAdapter.notifyDataSetChanged();

		// Dots appear only with two or more pages.
		if (pageLayouts.size() > 1)
		{
			int pageCount = pageLayouts.size();
			pointViews = new TextView[pageCount];
			int pointMargin = activity.getResources().getDimensionPixelSize(R.dimen.point_margin);
			LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(pointMargin, pointMargin);
			pointParams.setMargins(pointMargin, pointMargin, 0, pointMargin);
			for (int i = 0; i < pageCount; i++)
			{
				pointViews[i] = new TextView(activity);
				pointViews[i].setGravity(17);
				pointViews[i].setLayoutParams(pointParams);
				pointViews[i].setBackgroundResource(R.drawable.point_h);
				pointLayout.addView(pointViews[i]);
			}
			highlightPoint(pageCount, 0);
			viewPager.setOnPageChangeListener(new JokePageChangeListener(this, pageCount));
		}
		updateSelectedItem();
	}

	/**
	 * Asks where to share the joke: Weixin friends (0) or timeline (1); JokeItemShareListener
	 * sends it.
	 */
	static void showItemMenu(JokeFragment fragment, Section item)
	{
		String[] entries = new String[] {
			fragment.activity.getString(R.string.dialog_joke_scene),
			fragment.activity.getString(R.string.dialog_joke_timeline)
		};
		IconChooseDialog dialog = new IconChooseDialog(GlobalApplication.instance, entries);
		dialog.setItemListener(new JokeItemShareListener(fragment, item));
		// Built on the application context, so it needs a system alert window type.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	/**
	 * The button of selectedItem gets the gray background and all others the white selector.
	 */
	final void updateSelectedItem()
	{
		if (itemViews != null && !itemViews.isEmpty() && selectedItem != null)
		{
			Iterator iter = itemViews.iterator();
			while (iter.hasNext())
			{
				View view = (View) iter.next();
				Topic topic = (Topic) view.getTag();
				if (topic != null)
				{
					if (topic.equals(selectedItem))
						view.setBackgroundResource(R.drawable.butn_gray1);
					else
						view.setBackgroundResource(R.drawable.selector_butn_white);
				}
			}
		}
	}

	/**
	 * Shows the stored jokes of selectedItem at once, then refreshes the category from the server.
	 */
	public final void reloadData()
	{
		jokeAdapter.restartAppending();
		ArrayList result = database.getJokes(selectedItem.id);
		jokeList.clear();
		if (result != null && !result.isEmpty())
			jokeList.addAll(result);
		jokeAdapter.onDataReady();
		promptText = activity.getString(R.string.zhongkuohao, selectedItem.name);
		promptView.setText(promptText);
		pullRefreshList.a(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshList.n();
	}

	@Override
	public final void a(PullToRefreshBase refreshView)
	{
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", new Object[] { isFetching }));
		if (!isFetching.get())
		{
			isFetching.set(true);
			emptyView.setVisibility(View.GONE);
			jokeAdapter.restartAppending();
			pageIndex = 0;
			if (loadTask != null)
			{
				loadTask.cancel();
				loadTask = null;
			}
			loadTask = new FetchDataTask(this, jokeAdapter, selectedItem.id, pageIndex);
			TaskExecutor.execute(loadTask);
		}
	}

	@Override
	public final void lazyLoad()
	{
		if (!loaded)
		{
			super.lazyLoad();
			try
			{
				jokeTopics = ShareConfig.getInstance(activity).getJokeTopics();
				if (jokeTopics != null && !jokeTopics.isEmpty())
					selectedItem = (Topic) jokeTopics.get(0);

				flipper = (ViewFlipper) rootView.findViewById(R.id.flipper);
				pagerContainer = (LinearLayout) rootView.findViewById(R.id.viewpager_joke_ll);
				containerParams = (RelativeLayout.LayoutParams) pagerContainer.getLayoutParams();
				viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
				viewPager.setAdapter(pagerAdapter);
				pointLayout = (LinearLayout) rootView.findViewById(R.id.point);
				promptView = (TextView) rootView.findViewById(R.id.show_prompt);
				emptyView = inflater.inflate(R.layout.empty_joke_list, null);

				// The adapter and stored rows are built once and reused when the view is recreated.
				if (jokeAdapter == null)
				{
					jokeList = database.getJokes(selectedItem.id);
					jokeAdapter = new LoadMoreAdapter(this, jokeList);
					jokeAdapter.restartAppending();
					jokeAdapter.prepare();
				}

				pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
				pullRefreshList.a(this);
				listView = (ListView) pullRefreshList.h();
				listView.setAdapter(jokeAdapter);
				pullRefreshList.a(PullToRefreshBase.Mode.PULL_FROM_START);
				pullRefreshList.b(true).b(activity.getString(R.string.loading_joke));
				pullRefreshList.b(false).b(activity.getString(R.string.loading_joke));
				((TextView) rootView.findViewById(R.id.refresh_text)).setText(R.string.loading_joke);

				populateViewPager(jokeTopics);
				// Stored rows show at once. With none, a spinner shows and page 0 is fetched.
				if (jokeList != null && !jokeList.isEmpty())
				{
					pullRefreshList.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else
				{
					AppUtils.showLoading(rootView.findViewById(R.id.imgLoading));
					isFetching.set(true);
					jokeAdapter.restartAppending();
					pageIndex = 0;
					if (loadTask != null)
					{
						loadTask.cancel();
						loadTask = null;
					}
					loadTask = new FetchDataTask(this, jokeAdapter, selectedItem.id, pageIndex);
					TaskExecutor.execute(loadTask);
				}
				promptText = activity.getString(R.string.zhongkuohao, selectedItem.name);
				promptView.setText(promptText);

				showCategory(0);
				onLayoutReady();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the new flag on categories with unread jokes (notifier position 4) and, when not
	 * embedded, the menu badge.
	 */
	@Override
	protected final void onLayoutReady()
	{
		try
		{
			if (itemViews != null && !itemViews.isEmpty())
			{
				HashMap badges = NotifierProvider.getUnreadCounts(4);
				Iterator iter = itemViews.iterator();
				while (iter.hasNext())
				{
					View view = (View) iter.next();
					Topic topic = (Topic) view.getTag();
					if (topic != null && !TextUtils.isEmpty(topic.id))
					{
						View flag = view.findViewById(R.id.item_new_flag);
						if (flag != null)
						{
							if (badges != null && badges.get(topic.id) != null && ((Integer) badges.get(topic.id)).intValue() > 0)
								flag.setVisibility(View.VISIBLE);
							else
								flag.setVisibility(View.GONE);
						}
					}
				}
			}
			if (!embedded)
			{
				if (NotifierProvider.getUnreadTotal() > 0)
					rootView.findViewById(R.id.menu_badge).setVisibility(View.VISIBLE);
				else
					rootView.findViewById(R.id.menu_badge).setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Embedded views get no menu button and no window background; otherwise the left header
	 * toggles the menu.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		database = JiaJiaDao.getInstance();
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.jiajia_joke, null);

		TextView headerCenter = (TextView) rootView.findViewById(R.id.header_center);
		TextView headerLeft = (TextView) rootView.findViewById(R.id.header_left);
		TextView headerRight = (TextView) rootView.findViewById(R.id.header_right);

		headerCenter.setVisibility(View.VISIBLE);
		headerCenter.setText(R.string.header_title_joke);
		if (embedded)
		{
			headerLeft.setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.fragment_window).setBackgroundResource(0);
		} else
		{
			headerLeft.setVisibility(View.VISIBLE);
			headerLeft.setBackgroundResource(R.drawable.header_navigation);
			headerLeft.setText("");
			headerLeft.setOnClickListener(new JokeMenuClickListener(this));
		}
		headerRight.setVisibility(View.INVISIBLE);
		if (autoLoad)
			lazyLoad();
		return rootView;
	}
}
