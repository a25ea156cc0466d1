/*
 * Holds the views and paging state of a two-tab forum screen, a wall tab and a mine tab. Each tab
 * has its own pull-to-refresh list, adapter, item list, page counter and fetching flag. attach
 * must run before createView, because createView inflates through the inflater and context that
 * attach sets. The adapters, refresh listeners and fetch tasks in this package read and write
 * these package-level fields directly. refresh reloads page 0 of the wall tab, and of the mine tab
 * too when an account is logged in.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Reply;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils;

public class BoardFragment {
    static final String TAG = BoardFragment.class.getSimpleName();
	/**
	 * A single linear interpolator, shared by the spinner animations of both tab adapters.
	 */
	static final Interpolator interpolator = new LinearInterpolator();
    View rootView = null;
    LayoutInflater inflater = null;
    Context context = null;
    
    View listsLayout = null;
    View wallLayout = null;
    View mineLayout = null;
    View emptyMineView = null;
    View emptyWallView = null;
    
    private RadioGroup tabGroup = null;
    RadioButton wallRadio = null;
    RadioButton mineRadio = null;

    View newTopicButton = null;
    
    ItemClickCallback callback = null;
    
    AppInfo app = null; 
    PullToRefreshListView wallRefreshList = null;
    WallAdapter wallAdapter = null;
    ArrayList wallItems = null;
    /**
     * The page last requested for the wall tab. A refresh or pull resets it to 0, scrolling to the
     * end adds 1, and a failed fetch takes 1 back off.
     */
    int wallPage = 0;
    /**
     * Set to true by whoever starts a wall fetch and reset by WallFetchTask when it finishes.
     * Callers check it first so that only one wall request is in flight.
     */
    AtomicBoolean wallFetching = new AtomicBoolean(false);
    ListView wallListView = null;
    
    PullToRefreshListView mineRefreshList = null;
    MineAdapter mineAdapter = null;
    ArrayList mineItems = null;
    int minePage = 0;
    AtomicBoolean mineFetching = new AtomicBoolean(false);
    ListView mineListView = null;

    /**
     * These listeners are created once, with the fragment, and attached again on every createView
     * call.
     */
    PullToRefreshBase.OnRefreshListener wallRefreshListener = new WallRefreshListener(this);
    PullToRefreshBase.OnRefreshListener mineRefreshListener = new MineRefreshListener(this);
    
    public BoardFragment() {
        super();
    }

    /**
     * Needs attach first; otherwise inflater and context are still null. The two adapters are
     * created only on the first call and kept afterwards, so a rebuilt view reuses the items
     * already loaded. The layouts, lists and empty views are looked up again on every call.
     */
    public final View createView() {
        rootView = inflater.inflate(R.layout.fragment_forum, null);
        listsLayout = rootView.findViewById(R.id.layout_lists);
        wallLayout = rootView.findViewById(R.id.layout_wall);
        mineLayout = rootView.findViewById(R.id.layout_mine);
        newTopicButton = rootView.findViewById(R.id.butn_new_topic);
        if (newTopicButton != null) {
            newTopicButton.setOnClickListener(new NewTopicClickListener(this));
        }
        
        mineRadio = (RadioButton) rootView.findViewById(R.id.qa_butn_mine);
        wallRadio = (RadioButton) rootView.findViewById(R.id.qa_butn_wall);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.group);
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        // The mine radio gets its own click listener in addition to the group listener. This lets
        // a logged-out user be sent back to the wall tab and prompted to log in.
        mineRadio.setOnClickListener(new MineClickListener(this));
        // These empty views are inflated here but handed to a list only when that tab's page 0
        // comes back empty.
        emptyWallView = inflater.inflate(R.layout.empty_forum_wall, null);
        emptyMineView = inflater.inflate(R.layout.empty_forum_mine, null);
        
        // Wall区域
        if (wallAdapter == null) {
            wallItems = new ArrayList();
            wallAdapter = new WallAdapter(this, wallItems);
            wallAdapter.restartAppending();
            wallAdapter.prepare();
        }
        wallRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list_wall);
        wallRefreshList.setOnRefreshListener(wallRefreshListener);
        wallListView = (ListView) wallRefreshList.h();
        wallListView.setAdapter(wallAdapter);
        wallRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        
        // Mine区域
        if (mineAdapter == null) {
            mineItems = new ArrayList();
            mineAdapter = new MineAdapter(this, mineItems);
            mineAdapter.restartAppending();
            mineAdapter.prepare();
        }
        mineRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list_mine);
        mineRefreshList.setOnRefreshListener(mineRefreshListener);
        mineListView = (ListView) mineRefreshList.h();
        mineListView.setAdapter(mineAdapter);
        mineRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        
        // 设置加载提示文字
        wallRefreshList.b(true).b(context.getString(R.string.loading_topic_wall));
        wallRefreshList.b(false).b(context.getString(R.string.loading_topic_wall));
        // Each tab layout's refresh header shows its loading text until the tab's first fetch
        // finishes and hides that header.
        TextView wallRefreshText = (TextView) wallLayout.findViewById(R.id.refresh_text);
        wallRefreshText.setText(R.string.loading_topic_wall);
        
        mineRefreshList.b(true).b(context.getString(R.string.loading_topic_mine));
        mineRefreshList.b(false).b(context.getString(R.string.loading_topic_mine));
        TextView mineRefreshText = (TextView) mineLayout.findViewById(R.id.refresh_text);
        mineRefreshText.setText(R.string.loading_topic_mine);
        
        return rootView;
    }
    
    public final void attach(Context context, AppInfo app) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.app = app;
    }
    
    /**
     * Inserts the topic at index 0 of both lists so it shows at the top of both tabs without a
     * fetch. A null topic is ignored. The lists exist only after createView.
     */
    public final void prependTopic(Reply topic) {
		if (null != topic) {
			wallItems.add(0, topic);
			mineItems.add(0, topic);
			wallAdapter.notifyDataSetChanged();
			mineAdapter.notifyDataSetChanged();
		}
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Restarts the wall tab at page 0 and starts its fetch directly. Unlike the pull listener, it
     * neither checks nor sets wallFetching; the task still resets the flag when it finishes.
     */
    public final void refresh() {
        AppUtils.showLoading(wallLayout.findViewById(R.id.imgLoading));
        wallAdapter.restartAppending();
        wallPage = 0;
        TaskExecutor.execute(new WallFetchTask(this, wallAdapter, wallPage));

        // The mine tab reloads only for a logged-in account; otherwise its list keeps whatever it
        // held before.
        if (AccountStorage.isLoggedIn()) {
            AppUtils.showLoading(mineLayout.findViewById(R.id.imgLoading));
            mineAdapter.restartAppending();
            minePage = 0;
            TaskExecutor.execute(new MineFetchTask(this, mineAdapter, minePage));
        }
        // Brings the wall layout above the mine layout, so a refresh always ends showing the wall
        // tab, then asks the container to redraw. The radio group's checked state is not changed
        // here.
        wallLayout.bringToFront();
        listsLayout.postInvalidate();
    }

}
