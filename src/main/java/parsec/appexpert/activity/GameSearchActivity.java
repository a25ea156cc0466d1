/*
 * Runs a search screen with three views that switchMode toggles: hot tag rows, stored search
 * history, and a pull-to-refresh result list. onCreate builds the header and list, draws the hot
 * search words, and starts a RefreshTask with a GameSearchResultCallback; the static showTags and
 * changeMode expose the private renderTags and switchMode to other classes. Picking a keyword goes
 * through saveHistory and startSearch, which clear the results and switch to result mode. The
 * refresh handler then resets paging and starts FetchGameSearchTask, and it skips the fetch while
 * isFetching is true. The back key returns to tag mode before it leaves the screen.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Shelf;
import parsec.appexpert.task.RefreshTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

/** 
 * 游戏/团队搜索界面
 * 1. 热门搜索标签
 * 2. 带分页的搜索结果
 * 
 */
public class GameSearchActivity extends BaseActivity implements com.handmark.pulltorefresh.library.m {

	static final String TAG = GameSearchActivity.class.getSimpleName();
	static final Interpolator interpolator = new LinearInterpolator();

	/**
	 * Holds the current screen mode; switchMode updates it last, and onKeyDown uses it to decide
	 * whether back leaves the activity.
	 */
	SearchType mode = SearchType.Tag;

	EditText searchInput;
	String keyword;
	/**
	 * Page counter for results; the refresh handler resets it to 0 each time before fetching.
	 */
	int page = 0;
	int pageSize = 10;
	/**
	 * Set true when a fetch starts; while it is true, further refresh calls start nothing.
	 */
	AtomicBoolean isFetching = new AtomicBoolean(false);

	PullToRefreshListView pullRefreshList;
	GameSearchPagedAdapter adapter = null;
	View emptyView;
	/**
	 * Backing list for the adapter; startSearch clears it in place, so the adapter keeps the same
	 * list object.
	 */
	ArrayList results = null;

	// 标签模式布局
	private View tagLayout;
	private View historyLayout;
	private LinearLayout historyItemsLayout;
	private ListView listView;

	private LinearLayout tagItemsLayout;
	String searchKeyword;
	boolean hasSearched = false;

	/**
	 * Loaded from AppUtils when entering history mode and can be null until then; saveHistory
	 * creates it when needed.
	 */
	List history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_search);

		TextView headerCenter = (TextView) findViewById(R.id.header_center);
		TextView headerLeft = (TextView) findViewById(R.id.header_left);
		headerCenter.setVisibility(View.GONE);

		headerLeft.setVisibility(View.VISIBLE);
		headerLeft.setText("");
		headerLeft.setOnClickListener(new GameSearchBackClickListener(this));

		tagItemsLayout = (LinearLayout) findViewById(R.id.layout_tag_items);
		historyItemsLayout = (LinearLayout) findViewById(R.id.layout_history_items);
		tagLayout = findViewById(R.id.layout_tag);
		historyLayout = findViewById(R.id.layout_history);

		emptyView = getLayoutInflater().inflate(R.layout.empty_game_search, null);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		pullRefreshList.a(this);
		listView = pullRefreshList.h();
		// The adapter is built only when none exists, and restartAppending and prepare run before
		// the list view receives it.
		if (adapter == null) {
			results = new ArrayList();
			adapter = new GameSearchPagedAdapter(this, results);
			adapter.restartAppending();
			adapter.prepare();
		}
		listView.setAdapter(adapter);
		pullRefreshList.a(com.handmark.pulltorefresh.library.j.DISABLED);

		TextView headerRight = (TextView) findViewById(R.id.header_right);
		searchInput = (EditText) findViewById(R.id.searchContent);

		searchInput.setVisibility(View.VISIBLE);
		searchInput.setHint(R.string.game_search_hint);

		headerRight.setBackgroundResource(R.drawable.selector_butn_green);
		headerRight.setText(R.string.guild_search_button);
		headerRight.setVisibility(View.VISIBLE);

		// add listener
		headerRight.setOnClickListener(new GameSearchClickListener(this));
		searchInput.setOnClickListener(new GameSearchHistoryClickListener(this));

		// Hot search words come synchronously from AppUtils and are drawn before the RefreshTask
		// starts.
		List<Shelf> tags = AppUtils.getHotSearchWords();
		renderTags(tags);

		TaskExecutor.execute(new RefreshTask(this, new GameSearchResultCallback(this)), new Object[0]);
	}

	private void renderTags(List<Shelf> tags) {
		// Null or empty input leaves the existing tag rows untouched instead of clearing them.
		if (tags == null || tags.isEmpty()) {
			return;
		}

		tagItemsLayout.removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			Shelf tag = tags.get(i);
			if (tag != null) {
				LayoutInflater layoutInflater = getLayoutInflater();
				LinearLayout parent = (LinearLayout) layoutInflater.inflate(R.layout.item_search_tag, null);

				View topTagView = layoutInflater.inflate(R.layout.item_search_tag_top, null);
				parent.addView(topTagView);
				View titleView = topTagView.findViewById(R.id.title);
				TextView title = (TextView) topTagView.findViewById(R.id.title_icon);
				title.setText(tag.title);
				titleView.setOnClickListener(new GameSearchTopClickListener(this, tag));

				List<AppInfo> apps = tag.items;

				if (apps != null && apps.size() > 0) {
					View bottomTagView = null;
					for (int j = 0; j < apps.size(); j++) {
						AppInfo app = apps.get(j);
						TextView item;

						// The first four apps fill tag0 to tag3 in the top row, and later apps
						// fill bottom rows three at a time. For 9 apps, indices 4 to 6 fill one
						// bottom row, which is added at threeIndex 2, while 7 and 8 start a second
						// row that is only added after the loop.
						if (j < 4) {

							// View ids are resolved by name at run time, so the top layout must
							// contain views with ids tag0 to tag3.
							int resId = getResources().getIdentifier("tag" + j, "id", getPackageName());
							item = (TextView) topTagView.findViewById(resId);
							item.setText(app.name);
							item.setVisibility(View.VISIBLE);

						} else {
							int threeIndex = (j - 4) % 3;
							if (threeIndex == 0) {
								bottomTagView = getLayoutInflater().inflate(R.layout.item_search_tag_bottom, null);
							}

							// A bottom row reuses the names tag0 to tag2, so the bottom layout
							// must contain those three ids.
							int resId = getResources().getIdentifier("tag" + threeIndex, "id", getPackageName());
							item = (TextView) bottomTagView.findViewById(resId);
							item.setText(app.name);
							item.setVisibility(View.VISIBLE);

							if (threeIndex == 2) {
								parent.addView(bottomTagView);
							}
						}
						item.setOnClickListener(new GameSearchItemClickListener(this, app));
					}

					// a last bottom row with fewer than three tags is not added in the loop
					if (bottomTagView != null && (apps.size() - 4) % 3 != 0) {
						parent.addView(bottomTagView);
					}
				}
				tagItemsLayout.addView(parent);
			}
		}
	}

	static void showTags(GameSearchActivity activity, List tags) {
		activity.renderTags(tags);
	}

	static void changeMode(GameSearchActivity activity, SearchType newMode) {
		activity.switchMode(newMode);
	}

	private void switchMode(SearchType newMode) {

		if (newMode == SearchType.Tag) {
			tagLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
			pullRefreshList.setVisibility(View.GONE);
			historyItemsLayout.removeAllViews();

		} else if (newMode == SearchType.History) {
			// History is reread from AppUtils each time and rebuilt as one padded TextView per
			// entry, each with its own click listener.
			history = AppUtils.getSearchHistory();

			if (history != null && history.size() > 0) {
				tagLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);
				pullRefreshList.setVisibility(View.GONE);
				historyItemsLayout.removeAllViews();

				if (history == null || history.isEmpty()) {
					return;
				}

				for (int i = 0; i < history.size(); i++) {
					String key = (String) history.get(i);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					TextView item = new TextView(this);
					item.setLayoutParams(lp);
					item.setText(key);
					item.setTextSize(14f);
					item.setTextColor(getResources().getColor(R.color.black));
					// The 10 dp padding is converted to pixels for this screen's density and
					// applied on all four sides.
					int padding = AppUtils2.dip2px(this, 10);

					item.setPadding(padding, padding, padding, padding);
					historyItemsLayout.addView(item);
					item.setOnClickListener(new GameSearchHistoryItemClickListener(this, key));
				}
			}
		} else if (newMode == SearchType.Result) {
			tagLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
			pullRefreshList.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			historyItemsLayout.removeAllViews();
		}
		// The mode is recorded after the branch has run, whichever of the three was chosen.
		mode = newMode;
	}

	// Moves the keyword to the front of the stored search history.
	static void saveHistory(GameSearchActivity activity, String key) {
		if (!TextUtils.isEmpty(key)) {
			if (activity.history == null) {
				activity.history = new ArrayList<>();
			}
			// Removing the key first keeps each keyword only once: with history [b, a], saving a
			// gives [a, b].
			activity.history.remove(key);
			activity.history.add(0, key);
			AppUtils.saveSearchHistory(activity.history);
		}
	}

	// Shows the cleared result list and starts refreshing it shortly after.
	static void startSearch(GameSearchActivity activity, String key) {
		// Records the keyword and sets hasSearched, clears the results in place and notifies the
		// adapter, then posts GameSearchStopRunnable to run 100 ms later on a Handler for the
		// current thread.
		activity.searchKeyword = key;
		activity.hasSearched = true;
		activity.switchMode(SearchType.Result);
		activity.results.clear();
		activity.adapter.notifyDataSetChanged();
		activity.pullRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
		new Handler().postDelayed(new GameSearchStopRunnable(activity), 100L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = true;
		// In history or result mode, back returns to tags and consumes the key; default handling
		// runs only in tag mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (mode != SearchType.Tag) {
				//search_result 和 search_history 回到标签
				switchMode(SearchType.Tag);
			} else {
				status = super.onKeyDown(keyCode, event);
			}

		} else {
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}

	@Override
	public final void a(PullToRefreshBase refreshView) {
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", isFetching));
		if (!isFetching.get()) {
			isFetching.set(true);

			emptyView.setVisibility(View.GONE);
			adapter.restartAppending();
			page = 0;
			TaskExecutor.execute(new FetchGameSearchTask(this, adapter, keyword, page));
		}
	}

	@Override	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Only request code 101 returning RESULT_OK acts on the list; every result still reaches
		// the superclass afterwards.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			pullRefreshList.n();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
