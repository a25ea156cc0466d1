/*
 * Shows voice-joke categories as a paged grid of buttons above a pull-to-refresh list of clips for
 * the selected category. onCreateView inflates the layout and sets up the header. lazyLoad,
 * guarded by the loaded flag, then reads the topics and picks a category. It fills the list from
 * the JiaJiaDao store or starts a VoiceJokeLoadTask, and builds the pager with populateViewPager.
 * onRefresh restarts loading at page 0, guarded by the shared isFetching flag.
 * downloadAndHandleClick fetches a clip's audio before handleItemClick shares it in shareMode or
 * opens a choice dialog.
 */
package parsec.appexpert.fragment.jiajia;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.db.JiaJiaDao;
import parsec.appexpert.dialog.IconChooseDialog;
import parsec.appexpert.model.MediaItem;
import parsec.appexpert.model.Topic;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.task.DownloadTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.ViewFactory;
import parsec.appexpert.utils.audio.OnPlayStopListener;
import parsec.appexpert.utils.audio.VoicePlayer;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Implements onRefresh for pull-to-refresh and onPlayStopped for audio stop events.
 */
public class VoiceJokeFragment extends BaseMenuFragment implements PullToRefreshBase.OnRefreshListener, OnPlayStopListener
{
	static final String TAG = VoiceJokeFragment.class.getSimpleName();

	ListView listView;
	PullToRefreshListView refreshList;
	JiaJiaDao jokeDb;
	View emptyView;

	/**
	 * True hides the back button and window background in onCreateView and skips the menu badge in
	 * onLayoutReady.
	 */
	boolean isEmbedded = false;
	VoiceJokeListAdapter listAdapter = null;
	ArrayList cachedList = null;

	TextView promptView;
	LayoutInflater inflater;
	/**
	 * Category buttons in dataList order, rebuilt by populateViewPager. Each carries its Topic as
	 * tag. Index 0 is the first topic's button, which clearNewFlag and markAsNew use.
	 */
	List itemViews = new ArrayList();

	View rootView;

	VoicePlayer voicePlayer;
	private LinearLayout pointLayout;
	private RelativeLayout.LayoutParams containerParams;
	LinearLayout viewPagerContainer;
	/**
	 * When true, handleItemClick shares the clip and finishes the activity instead of opening the
	 * choice dialog.
	 */
	boolean shareMode = false;
	Bundle args;
	private LinearLayout currentChildLayout;

	ArrayList dataList = new ArrayList();
	VoiceJokeLoadTask fetchTask = null;

	/**
	 * One LinearLayout per page, each holding up to columnCount × rowCount buttons, so 3 × 3 gives
	 * 9 per page.
	 */
	ArrayList pageLayouts = new ArrayList();
	int columnCount = 3;
	int rowCount = 3;

	SlidingMenu slidingMenu;

	/**
	 * Created with the field so lazyLoad can attach it before any page exists. Pages come from
	 * pageLayouts.
	 */
	PagerAdapter pagerAdapter = new VoiceJokePagerAdapter(this);
	ViewPager viewPager;

	Topic category;
	/**
	 * One dot per pager page, created only when there are at least two pages.
	 */
	TextView[] pointViews;

	/**
	 * Static, so the prompt text is shared by every instance and outlives the fragment.
	 */
	public static String promptText = "";
	static final Interpolator linearInterpolator;
	boolean autoLoad;
	/**
	 * Page most recently requested; onRefresh resets it to 0, as does lazyLoad when no clips are
	 * stored.
	 */
	int pageIndex = 0;
	/**
	 * onRefresh sets it before starting a task and starts nothing while it is true.
	 */
	AtomicBoolean isFetching = new AtomicBoolean(false);
	/**
	 * Play id whose stop is awaited. It is reset to empty only when onPlayStopped reports the clip
	 * of the player started for it (voicePlayer).
	 */
	String pendingStopId = "";

	/**
	 * Leaves every flag at its default: not embedded, not in shareMode, and autoLoad false, so the
	 * caller must run lazyLoad.
	 */
	public VoiceJokeFragment()
	{
	}

	/**
	 * autoLoad ends up false here, so onCreateView does not run lazyLoad and the caller has to.
	 */
	public VoiceJokeFragment(boolean slidingMode, SlidingMenu slidingMenu)
	{
		isEmbedded = slidingMode;
		autoLoad = true;
		this.slidingMenu = slidingMenu;
		this.autoLoad = false;
	}

	/**
	 * Always embedded. autoInit decides whether onCreateView runs lazyLoad.
	 */
	public VoiceJokeFragment(boolean shareMode, Bundle args, boolean autoInit)
	{
		isEmbedded = true;
		this.shareMode = shareMode;
		this.args = args;
		autoLoad = autoInit;
	}

	static
	{
		linearInterpolator = new LinearInterpolator();
	}

	/**
	 * count must not exceed pointViews.length; the dot at pos gets point_blue and every other dot
	 * gets point_h.
	 */
	void highlightPoint(int count, int pos)
	{
		for (int i = 0; i < count; i++)
		{
			if (i == pos)
				pointViews[i].setBackgroundResource(R.drawable.point_blue);
			else
				pointViews[i].setBackgroundResource(R.drawable.point_h);
		}
	}

	private void populateViewPager(ArrayList data)
	{
		pointLayout.removeAllViews();
		pageLayouts.clear();
		itemViews.clear();
		int totalCount = data.size();
		int currentLayoutIndex = 0;
		LinearLayout btnLayout = null;

		for (int index = 0; index < totalCount; index++)
		{
			// A new page starts every columnCount × rowCount topics and a new row every
			// columnCount topics. Index 0 starts both, so btnLayout and currentChildLayout are
			// never null when used.
			if (index % (this.columnCount * this.rowCount) == 0)
			{
				btnLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.jiajia_btn_layout, null);

			}
			if (index % this.columnCount == 0)
			{
				// currentLayoutIndex counts started rows but stops at rowCount, so it becomes the
				// row count of the tallest page: 4 topics give 2, 10 topics give 3.
				if (currentLayoutIndex < this.rowCount)
					currentLayoutIndex++;
				this.currentChildLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.jiajia_btn_child_layout, null);
			}
			Topic topic = (Topic) data.get(index);
			View button = ViewFactory.createItemView(this.activity, topic);
			button.setTag(topic);
			button.setOnClickListener(new VoiceJokeCategoryListener(this, topic));

			this.currentChildLayout.addView(button);
			// A row closes when full or at the last topic, and a short row is padded with spacers;
			// e.g. 10 topics leave 1 button in the last row, which gets 2 spacers.
			if ((index % this.columnCount == this.columnCount - 1) || (index == totalCount - 1))
			{
				int childCount = this.currentChildLayout.getChildCount();
				if (childCount % this.columnCount != 0)
				{
					for (int i = 0; i < this.columnCount - childCount; i++)
					{
						this.currentChildLayout.addView(ViewFactory.createSpacerView(activity));
					}
				}
				btnLayout.addView(this.currentChildLayout);
			}
			// A page is stored after its ninth button or after the last topic, so 10 topics make 2
			// pages.
			if ((index % (this.columnCount * this.rowCount) == this.columnCount * this.rowCount - 1) || (index == totalCount - 1))
			{
				pageLayouts.add(btnLayout);
			}

			itemViews.add(button);
		}

		// adapt ViewPagerHeight
		int viewPagerHeight = currentLayoutIndex * this.activity.getResources().getDimensionPixelSize(R.dimen.viewpager_btn_heigh);
		// With no topics the height becomes 0 and no pages exist.
		this.containerParams.height = viewPagerHeight;
		this.viewPagerContainer.setLayoutParams(this.containerParams);

		// Called after pageLayouts is refilled so the pager reads the new page count.
		this.pagerAdapter.notifyDataSetChanged();
		// A single page gets no dots and no page-change listener.
		if (this.pageLayouts.size() > 1)
		{
			int pageSize = this.pageLayouts.size();
			if (pageSize != 0)
			{
				this.pointViews = new TextView[pageSize];
				int pointMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.point_margin);
				LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(pointMargin, pointMargin);
				pointParams.setMargins(pointMargin, pointMargin, 0, pointMargin);

				for (int i = 0; i < pageSize; i++)
				{
					this.pointViews[i] = new TextView(this.activity);
					this.pointViews[i].setGravity(17);
					this.pointViews[i].setLayoutParams(pointParams);
					this.pointViews[i].setBackgroundResource(R.drawable.point_h);
					this.pointLayout.addView(this.pointViews[i]);
				}
				highlightPoint(pageSize, 0);

				this.viewPager.setOnPageChangeListener(new VoiceJokePageListener(this, pageSize));
			}
		}

		// Re-marks the current category's button, since every button was just recreated.
		updateSelection();
	}

	static void shareToScene(MediaItem item, String path, int scene)
	{
		WeixinShareUtils.shareMusicWithScene(item, path, scene);
	}

	// downloads the voice file first when the item has one, then continues with the click handling
	static void downloadAndHandleClick(VoiceJokeFragment fragment, VoiceJokeViewHolder holder, MediaItem item)
	{
		// With no dataUrl the click is handled at once with an empty url. Otherwise handling
		// waits for the download to the local path to finish.
		if (!TextUtils.isEmpty(item.dataUrl))
		{
			String path = AppUtils2.getAudioFilePath(item.dataUrl);
			TaskExecutor.execute(new DownloadTask(GlobalApplication.instance, new VoiceJokeDownloadCallback(fragment, holder, item, path)), new String[]{item.dataUrl, path});
		} else
		{
			fragment.handleItemClick(holder, item, "");
		}
	}

	/**
	 * Fires the voice view's own click handling as if tapped; any exception is printed and
	 * ignored.
	 */
	static void clickPlay(VoiceJokeViewHolder holder)
	{
		try
		{
			holder.voice.performClick();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * In shareMode the clip and its url go out through WeixinShareUtils with args, and the
	 * activity closes. Otherwise a choice dialog opens with three entries. Every category other
	 * than the one with id AppConfig.defaultNetworkName also gets dialog_voice_favor as a fourth
	 * entry; markAsNew saves clips into that category.
	 */
	final void handleItemClick(VoiceJokeViewHolder holder, MediaItem item, String url)
	{
		if (this.shareMode)
		{
			AnalyticsUtils.onEventWithVideo(this.activity, "VoiceJoke_Item_Click_toWeixin_GoodFriends", item);
			WeixinShareUtils.shareMusicMessage(this.args, item, url);
			this.activity.finish();
		} else
		{
			String[] entries;

			if (category.id.equals(AppConfig.defaultNetworkName))
			{
				entries = new String[]{activity.getString(R.string.dialog_joke_scene), activity.getString(R.string.dialog_joke_timeline), activity.getString(R.string.dialog_voice_play)};
			}
			else
			{
				entries = new String[]{activity.getString(R.string.dialog_joke_scene), activity.getString(R.string.dialog_joke_timeline), activity.getString(R.string.dialog_voice_play), activity.getString(R.string.dialog_voice_favor)};
			}

			// Built on the application context rather than the activity, with window type
			// TYPE_SYSTEM_ALERT; the platform only shows that type with the SYSTEM_ALERT_WINDOW
			// permission.
			IconChooseDialog dialog = new IconChooseDialog(GlobalApplication.instance, entries);
			dialog.setItemListener(new VoiceJokeItemMenuListener(this, item, url, holder));
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.show();
		}
	}

	static void noOp()
	{
	}

	/**
	 * Hides the new flag on the first category button, only while the current category is the
	 * defaultNetworkName one. An empty itemViews throws inside the try, and the exception is only
	 * printed.
	 */
	static void clearNewFlag(VoiceJokeFragment fragment)
	{
		try
		{
			if (fragment.category.id.equals(AppConfig.defaultNetworkName))
			{
				((View) fragment.itemViews.get(0)).findViewById(R.id.item_new_flag).setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Files the clip under the defaultNetworkName category by setting typeId before saving, then
	 * shows the new flag on the first button. A later onLayoutReady hides that flag again unless
	 * the unread counts hold a positive number for that button's topic.
	 */
	final void markAsNew(MediaItem item)
	{
		item.typeId = AppConfig.defaultNetworkName;
		this.jokeDb.saveVoiceJoke(item);
		try
		{
			((View) this.itemViews.get(0)).findViewById(R.id.item_new_flag).setVisibility(View.VISIBLE);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Compares each button's Topic tag to category with equals: the match gets butn_gray1 and the
	 * rest get selector_butn_white. Does nothing without buttons or a category.
	 */
	final void updateSelection()
	{
		if ((this.itemViews != null) && (!this.itemViews.isEmpty()) && (this.category != null))
		{
			Iterator iter = this.itemViews.iterator();
			while (iter.hasNext())
			{
				View view = (View) iter.next();
				Topic topic = (Topic) view.getTag();
				if (topic != null)
					if (topic.equals(this.category))
						view.setBackgroundResource(R.drawable.butn_gray1);
					else
						view.setBackgroundResource(R.drawable.selector_butn_white);
			}
		}
	}

	/**
	 * Reloads the list from the local store for the current category. Stored clips go to the
	 * adapter as page pageIndex; with none, cachedList is emptied.
	 */
	public final void reloadData()
	{
		this.listAdapter.restartAppending();
		ArrayList result = this.jokeDb.getVoiceJokes(this.category.id);

		if ((result != null) && (!result.isEmpty()))
		{
			this.listAdapter.onVoiceJokesLoaded(pageIndex, result);
			this.listAdapter.onDataReady();
		} else
		{
			this.cachedList.clear();
			// The store's answer is in, and empty: the list's row asks on (Recent has no more pages).
			this.listAdapter.onDataReady();
			if (category.id.equals(AppConfig.defaultNetworkName))
			{
				this.refreshList.a(emptyView);
			}
		}
		// Only the defaultNetworkName category appends the row count to the name; e.g. name
		// "Saved" and 5 rows pass "Saved5", and 0 rows pass the bare name.
		if (category.id.equals(AppConfig.defaultNetworkName))
		{
			int count = this.listAdapter.getCount();
			if (count != 0)
				promptText = String.format(activity.getString(R.string.clicktoweixin), new Object[]{category.name + count});
			else
				promptText = String.format(activity.getString(R.string.clicktoweixin), new Object[]{category.name});
		}
		else
			promptText = activity.getString(R.string.clicktoweixin, category.name);

		this.promptView.setText(promptText);
		// The defaultNetworkName category is left out of the pull-mode reset and the n() call
		// below.
		if (!category.id.equals(AppConfig.defaultNetworkName))
		{
			this.refreshList.a(PullToRefreshBase.Mode.PULL_FROM_START);
			this.refreshList.n();
		}
	}

	/**
	 * Ignored while a fetch is running. Otherwise restarts paging: it hides the empty view,
	 * restarts appending and sets pageIndex to 0. It then cancels any older task and starts a
	 * VoiceJokeLoadTask for page 0 with listAdapter.
	 */
	@Override
	public final void onRefresh(PullToRefreshBase refreshView)
	{
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", new Object[]{this.isFetching}));
		if (!this.isFetching.get())
		{
			this.isFetching.set(true);
			this.emptyView.setVisibility(View.GONE);
			this.listAdapter.restartAppending();
			this.pageIndex = 0;
			if (this.fetchTask != null)
			{
				this.fetchTask.cancelLoad();
				this.fetchTask = null;
			}
			this.fetchTask = new VoiceJokeLoadTask(this, this.listAdapter, this.category.id, this.pageIndex);
			TaskExecutor.execute(this.fetchTask);
		}
	}

	@Override
	public final void onPlayStopped(String playId)
	{
		// Logs pendingStopId before and after the check, so the log shows whether this stop
		// cleared it.
		AppUtils2.logDebug(VoicePlayer.TAG, String.format("onStop before %s", new Object[]{this.pendingStopId}));
		if (this.voicePlayer != null && this.voicePlayer.path.equals(playId))
			this.pendingStopId = "";

		AppUtils2.logDebug(VoicePlayer.TAG, String.format("onStop after %s", new Object[]{this.pendingStopId}));
	}

	/**
	 * Builds the fragment's content while loaded is false. It reads rootView, inflater and jokeDb,
	 * so it must run after onCreateView.
	 */
	@Override
	public final void lazyLoad()
	{
		if (!loaded)
		{
			super.lazyLoad();
			try
			{
				this.dataList = ShareConfig.getInstance(this.activity).getVoiceTopics();

				// With two or more topics the second is selected, with one the first. With none,
				// category stays null, the first category access throws, and the catch ends setup
				// early.
				if ((this.dataList != null) && (!this.dataList.isEmpty()))
					this.category = ((Topic) this.dataList.get(this.dataList.size() > 1 ? 1 : 0));

				this.viewPagerContainer = ((LinearLayout) this.rootView.findViewById(R.id.viewpager_voice_joke_ll));

				DisplayMetrics displayMetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

				this.containerParams = ((RelativeLayout.LayoutParams) this.viewPagerContainer.getLayoutParams());

				this.flipper = ((ViewFlipper) this.rootView.findViewById(R.id.flipper));
				this.viewPager = ((ViewPager) this.rootView.findViewById(R.id.viewpager));
				this.viewPager.setAdapter(this.pagerAdapter);
				this.pointLayout = ((LinearLayout) this.rootView.findViewById(R.id.point));

				this.promptView = ((TextView) this.rootView.findViewById(R.id.show_prompt));
				emptyView = inflater.inflate(R.layout.empty_voicejoke_list, null);

				// The adapter is built only once, from the clips already stored for the chosen
				// category, before any network load.
				if (this.listAdapter == null)
				{
					this.cachedList = this.jokeDb.getVoiceJokes(this.category.id);
					this.listAdapter = new VoiceJokeListAdapter(this, this.cachedList);
					this.listAdapter.restartAppending();
					this.listAdapter.prepare();
				}

				this.refreshList = ((PullToRefreshListView) this.rootView.findViewById(R.id.pull_refresh_list));
				this.refreshList.a(this);
				this.listView = ((ListView) this.refreshList.h());

				this.listView.setAdapter(this.listAdapter);

				refreshList.a(PullToRefreshBase.Mode.PULL_FROM_START);
				refreshList.b(true).b(activity.getString(R.string.loading_voicejoke));
				refreshList.b(false).b(activity.getString(R.string.loading_voicejoke));
				((TextView) this.rootView.findViewById(R.id.refresh_text)).setText(R.string.loading_voicejoke);

				// Runs after containerParams, viewPager and pointLayout are set and category is
				// chosen, because it sizes the container, fills the pager and highlights the
				// selection.
				populateViewPager(this.dataList);
				// Stored clips are shown at once. With none, AppUtils.showLoading is applied to
				// imgLoading, and a VoiceJokeLoadTask for page 0 replaces any older task.
				if ((this.cachedList != null) && (!this.cachedList.isEmpty()))
				{
					this.refreshList.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
					this.listView.setVisibility(View.VISIBLE);
				} else
				{
					AppUtils.showLoading(this.rootView.findViewById(R.id.imgLoading));
					listAdapter.restartAppending();
					pageIndex = 0;
					if (fetchTask != null)
					{
						fetchTask.cancelLoad();
						fetchTask = null;
					}
					fetchTask = new VoiceJokeLoadTask(this, listAdapter, category.id, pageIndex);
					TaskExecutor.execute(fetchTask);
				}
				// Overwrites whatever prompt the static field held with voice_joke_desc for the
				// chosen category.
				promptText = activity.getString(R.string.voice_joke_desc, new Object[]{this.category.name});
				promptView.setText(promptText);

				showCategory(0);
				// Sets the new flags and the menu badge now that the buttons exist.
				onLayoutReady();
			} catch (Exception e)
			{
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * A button's new flag shows when getUnreadCounts(2) maps its topic id to a count above 0 and
	 * hides otherwise; buttons without a Topic tag or id are left alone. Non-embedded fragments
	 * also show the menu badge while the unread total is above 0. Any exception is printed and
	 * ignored.
	 */
	@Override
	protected final void onLayoutReady()
	{
		try
		{
			Topic topic;
			if ((this.itemViews != null) && (!this.itemViews.isEmpty()))
			{
				HashMap badges = NotifierProvider.getUnreadCounts(2);
				Iterator iter = this.itemViews.iterator();
				while (iter.hasNext())
				{
					View view = (View) iter.next();
					if (view != null)
					{
						topic = (Topic) view.getTag();
						if ((topic != null) && (!TextUtils.isEmpty(topic.id)))
						{
							View vw = view.findViewById(R.id.item_new_flag);
							if (vw != null)
								if ((badges != null) && (badges.get(topic.id) != null) && (((Integer) badges.get(topic.id)).intValue() > 0))
									vw.setVisibility(View.VISIBLE);
								else
									vw.setVisibility(View.GONE);
						}
					}
				}

			}
			if (!isEmbedded)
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
	 * Embedded views get no back button and no window background; otherwise the left header
	 * toggles the menu. lazyLoad runs here only when autoLoad is true.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// jokeDb, inflater and rootView are set before anything else because lazyLoad, which may
		// run at the end, reads all three.
		this.jokeDb = JiaJiaDao.getInstance();
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.jiajia_voice_joke, null);

		TextView headerCenter = (TextView) rootView.findViewById(R.id.header_center);
		TextView headerLeft = (TextView) rootView.findViewById(R.id.header_left);
		TextView headerRight = (TextView) rootView.findViewById(R.id.header_right);

		headerCenter.setVisibility(View.VISIBLE);
		headerCenter.setText(R.string.header_title_voice_joke);

		if (isEmbedded)
		{
			headerLeft.setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.fragment_window).setBackgroundResource(0);
		}
		else
		{
			headerLeft.setVisibility(View.VISIBLE);
			headerLeft.setBackgroundResource(R.drawable.header_navigation);
			headerLeft.setText("");
			headerLeft.setOnClickListener(new BackClickListener(this));
		}
		headerRight.setVisibility(View.INVISIBLE);
		if (autoLoad)
			lazyLoad();

		return rootView;
	}
}
