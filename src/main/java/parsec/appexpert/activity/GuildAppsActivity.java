/*
 * Lets the user choose a game and hands it back through returnSelectedApp under EXTRA_APP_KEY.
 * onCreate builds a GuildAppsPagedAdapter over AppUtils.getAppsWithActions and adds an extra first
 * entry labelled playingGame when that list is not empty. It also attaches the search field and
 * search button listeners. onRefresh restarts paging at offset 0 with the current keyword and runs
 * GuildAppsFetchTask. isFetching stops a second refresh from starting while it is true. The pull
 * gesture itself is turned off at the end of onCreate.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

public class GuildAppsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    static final String TAG = GuildAppsActivity.class.getSimpleName();

    public static String EXTRA_APP_KEY;

    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    AppInfo selectedApp = null;

    EditText searchInput;

    private TextView confirmView;

    List allApps = new ArrayList();

    List filteredApps = new ArrayList();

    ListView listView;

    PullToRefreshListView pullRefreshList;

    GuildAppsPagedAdapter adapter = null;

    ArrayList gameList = null;

    View emptyView;

    String keyword;

    /**
     * Each refresh starts again at offset 0; pageSize stays 10.
     */
    int offset = 0, pageSize = 10;

    /**
     * onRefresh starts a fetch only while this is false and sets it to true before starting.
     */
    AtomicBoolean isFetching = new AtomicBoolean(false);

    // return the selected app, if any, to the caller
    final void returnSelectedApp() {
        // With no selection, the activity finishes without setResult, so the caller gets
        // RESULT_CANCELED. GuildAddActivity ignores that, because its 206 branch requires
        // RESULT_OK.
        if (selectedApp != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_APP_KEY, selectedApp);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", isFetching));
        if (!isFetching.get()) {
            isFetching.set(true);
            // The empty view is hidden and the adapter restarted before offset resets, so the
            // fetch fills a fresh list from the first page.
            emptyView.setVisibility(View.GONE);
            adapter.restartAppending();
            offset = 0;
            // Writes the current keyword back into the search field before fetching with it.
            searchInput.setText(keyword);
            TaskExecutor.execute(new GuildAppsFetchTask(this, adapter, keyword, offset));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apps);

        // title bar
        TextView txtTitle = (TextView) findViewById(R.id.header_center);
        TextView btnLeft = (TextView) findViewById(R.id.header_left);
        TextView btnRight = (TextView) findViewById(R.id.header_right);
        txtTitle.setVisibility(View.GONE);
        txtTitle.setText(getString(R.string.guild_add_app_title));

        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setBackgroundResource(R.drawable.butn_return);
        btnLeft.setOnClickListener(new GuildAppsBackClickListener(this));
        btnRight.setVisibility(View.INVISIBLE);
        btnRight.setText("");
        btnRight.setOnClickListener(new GuildAppsNoopClickListener(this));

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.setOnRefreshListener(this);
        listView = pullRefreshList.h();

        if (adapter == null) {
            gameList = AppUtils.getAppsWithActions();
            // A null result becomes an empty list, so the adapter always gets a non-null list.
            if (gameList == null) {
                gameList = new ArrayList();
            }
            // The extra entry goes in at index 0 only when apps exist, so an empty list stays
            // empty.
            if (gameList.size() > 0) {
                gameList.add(0, AppInfo.create(5, getString(R.string.playingGame)));
            }
            adapter = new GuildAppsPagedAdapter(this, gameList);
            adapter.restartAppending();
            adapter.prepare();
            // The stored games are page 0: the list's row asks on even where there are none.
            adapter.onDataReady();
        }

        listView.setAdapter(adapter);

        emptyView = getLayoutInflater().inflate(R.layout.empty_guild_search, null);

        // search input
        searchInput = (EditText) findViewById(R.id.searchContent);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setHint(R.string.game_search_hint);
        searchInput.setOnKeyListener(new GuildAppsKeyListener(this));

        // search button
        TextView searchButton = (TextView) findViewById(R.id.header_right);
        searchButton.setBackgroundResource(R.drawable.selector_butn_green);
        searchButton.setText(R.string.guild_search_button);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new GuildAppsSearchClickListener(this));

        // Turning off the pull gesture means onRefresh runs only when it is called directly.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        confirmView = (TextView) findViewById(R.id.confirm);
        confirmView.setVisibility(View.GONE);
    }
}
