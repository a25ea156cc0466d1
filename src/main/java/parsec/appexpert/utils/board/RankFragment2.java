/*
 * Builds and drives a paged, pull-to-refresh list of members with a pinned row for the user's own
 * rank. init must run before createView, because createView uses the inflater and context that
 * init stores. createView inflates the layout and creates the MemberPagingAdapter and its items
 * list the first time only, then registers this object with the refresh list through its a method.
 * Both a and reload restart appending and fetch page 0 through a MemberFetchTask, with the adapter
 * passed in.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

public class RankFragment2 implements com.handmark.pulltorefresh.library.m {
    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
	LayoutInflater inflater;
	Context context;
	AppInfo data;
    static final String TAG = RankFragment2.class.getSimpleName();
    
	PullToRefreshListView refreshListView;
	ListView listView;
	/**
	 * Page numbers start at 0, and both refresh paths reset the page to 0.
	 */
	int page = 0;
	int pageSize = 10;
	/**
	 * Set by a before it starts a fetch. While it is true, a starts nothing.
	 */
	AtomicBoolean fetching = new AtomicBoolean(false);
    View emptyView;
	MemberPagingAdapter adapter = null;
	View rootView;
    ArrayList items = null;

	// Fills the pinned row with the current user's own rank
	static void showMyRank(RankFragment2 fragment, UserProfile2 entry) {
		// A null entry leaves the row untouched. Otherwise a new MemberViewHolder is built on the
		// my_rank view each call, its background is cleared, and prestigeNum and prestige are
		// shown in the two tip views, which are made visible.
		if (entry != null) {
			View view = fragment.rootView.findViewById(R.id.my_rank);
			MemberViewHolder holder = new MemberViewHolder(fragment, view);
			com.a.a.b.f.a().a(entry.avatarUrl, holder.avatarView, ImageOptions.pictureOptions);
			holder.nameView.setText(entry.nickname);
			holder.descView.setText(entry.role);
			holder.tip1View.setText(entry.prestigeNum);
			holder.tip2View.setText(entry.prestige);
			holder.itemLayout.setBackgroundResource(0);
			holder.tip1View.setVisibility(View.VISIBLE);
			holder.tip2View.setVisibility(View.VISIBLE);
		}
	}

    public View createView() {
        // Each call inflates a new root view and empty view, replacing those used by showMyRank
        // and a.
        rootView = inflater.inflate(R.layout.fragment_rank, null);
        
        emptyView = inflater.inflate(R.layout.empty_rank, null);
		// The adapter and items list are created only once, so a later createView reuses the rows
		// already loaded instead of starting empty.
		if (adapter==null) {
			items = new ArrayList();
	        adapter = new MemberPagingAdapter(RankFragment2.this, items);
	        adapter.restartAppending();
	        adapter.prepare();
		}
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		refreshListView.a(RankFragment2.this);
		listView = (ListView) refreshListView.h();	
		listView.setAdapter(adapter);
		refreshListView.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
		// The layout_item view in this layout has its background removed.
		View noContent = rootView.findViewById(R.id.layout_item);
		noContent.setBackgroundResource(0);
		// The same loading_rank text is applied through b(true), through b(false) and to
		// refresh_text.
		refreshListView.b(true).b(context.getString(R.string.loading_rank));
		refreshListView.b(false).b(context.getString(R.string.loading_rank));
		((TextView)rootView.findViewById(R.id.refresh_text)).setText(R.string.loading_rank);
        return rootView;
    }
    
    /**
     * Must be called before createView, which needs the inflater and context set here.
     */
    public void init(Context context, AppInfo data) {
    	this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }
    
	@Override
	public void a(final PullToRefreshBase refreshView) {
		AppUtils2.logDebug(TAG, String.format("onRefresh() isFectching= %s", fetching));
        if (!fetching.get()) {
        	fetching.set(true);
        	// Hides the empty view while the refresh runs.
        	emptyView.setVisibility(View.GONE);
        	adapter.restartAppending();
        	page = 0;
            TaskExecutor.execute(new MemberFetchTask(RankFragment2.this, adapter, page));
        }
	}
	
	public void reload() {
        // Shows the loading image and fetches page 0 again. Unlike a, this neither checks nor sets
        // fetching.
        AppUtils.showLoading(rootView.findViewById(R.id.imgLoading));
    	adapter.restartAppending();
    	page = 0;
    	TaskExecutor.execute(new MemberFetchTask(this, adapter, page));		
	}
}
