/*
 * Shows a pull-to-refresh list of guilds in a window added through WindowManager and loads it page
 * by page. attach builds the views, the GuildPagedAdapter and its guilds list, so attach must run
 * before present. present adds the window and requests page 0.
 * GuildPagedAdapter.cacheInBackground, GuildRefreshListener and GuildPageLoadTask share page and
 * fetching: a load starts only while fetching is false, and the task clears it when it ends.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.j;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

public final class GuildActionView extends ActionView {

    /**
     * Set when present adds the window and cleared once dismiss removes it.
     */
    public static GuildActionView currentInstance = null;
    static final Interpolator linearInterpolator = new LinearInterpolator();
    WindowManager windowManager7;
    View rootView;
    ActionView2 callback;
    Context context;
    GuildPagedAdapter adapter = null;
    PullToRefreshListView refreshListView;
    ListView listView;
    /**
     * Backing data of the GuildItemAdapter inside adapter; GuildPagedAdapter.onLoaded clears and
     * fills this list in place.
     */
    ArrayList guilds = null;
    /**
     * Index of the last page requested: cacheInBackground increments it before a load, and a
     * failed load steps it back.
     */
    int page = 0;
    AtomicBoolean fetching = new AtomicBoolean(false);
    View emptyView;
    com.handmark.pulltorefresh.library.m refreshListener = new GuildRefreshListener(this);
    int pageSize = 20;

    public GuildActionView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void dismiss() {
        // If removeView throws, the exception is swallowed and currentInstance keeps its value.
        try {
            windowManager7.removeView(rootView);
            currentInstance = null;
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void present() {
        try {

            // windowManager7, rootView and adapter are all set in attach, so attach must come
            // first; otherwise the exception is only logged.
            windowManager7.addView(rootView, createLayoutParams());
            currentInstance = this;
            AppUtils.showLoading(rootView.findViewById(R.id.imgLoading));
            // The adapter is reset and page set to 0 before the page-0 load, so the result
            // replaces the list instead of appending to it.
            adapter.restartAppending();
            page = 0;
            TaskExecutor.execute(new GuildPageLoadTask(GuildActionView.this, adapter, page));

        } catch (Exception e) {
            AppUtils2.logError(e);
        }
    }


    public final void attach(ActionView2 callback) {

        this.callback = callback;


        windowManager7 = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        rootView = LayoutInflater.from(context).inflate(R.layout.group_action, null);

        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_guild_list, null);

        TextView tvContent = (TextView) emptyView.
                findViewById(R.id.tvContent);

        tvContent.setText(R.string.empty_guild_list_action);

        // The adapter and its guilds list are created only on the first attach; later calls bind
        // the same adapter to the newly inflated list view.
        if (adapter == null) {
            guilds = new ArrayList();
            adapter = new GuildPagedAdapter(GuildActionView.this, guilds);
            adapter.prepare();
        }

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        refreshListView.a(refreshListener);
        listView = refreshListView.h();

        listView.setAdapter(adapter);
        refreshListView.a(j.PULL_FROM_START);

        rootView.findViewById(R.id.emptyEdit)
                .setOnKeyListener(new GuildBackKeyListener(GuildActionView.this));

        TextView title = (TextView) rootView.findViewById(R.id.header_center);
        TextView header_left = (TextView) rootView.findViewById(R.id.header_left);
        TextView header_right = (TextView) rootView.findViewById(R.id.header_right);

        title.setVisibility(View.VISIBLE);
        title.setText(context.getString(R.string.guild_title));
        header_left.setVisibility(View.VISIBLE);
        header_left.setBackgroundResource(R.drawable.header_return);
        header_left.setText("");
        header_left.setOnClickListener(new GuildBackClickListener(GuildActionView.this));
        header_right.setVisibility(View.INVISIBLE);

        refreshListView.b(true).b(context.getString(R.string.loading_guild));
        refreshListView.b(false).b(context.getString(R.string.loading_guild));

        ((TextView) rootView.findViewById(R.id.refresh_text)).setText(R.string.loading_guild);
    }
}
