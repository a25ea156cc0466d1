/*
 * Builds the award screen for one app, either as a pull-to-refresh list of promotions or as a web
 * page. init must run before buildView, which uses the inflater and model, and enableWebView, if
 * used, must also come before buildView. In list mode the fragment owns the items list, the page
 * counter and the fetching flag, which AwardLoadingAdapter, FetchAwardTask and the refresh method
 * a all read and change.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.m;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.MFWebActionView;
import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.login.MofangUrls;

public class GameAwardFragment
  implements m
{
  static final String tag = GameAwardFragment.class.getSimpleName();
  static final Interpolator linearInterpolator = new LinearInterpolator();
  /**
   * Created only on the first buildView and kept, so a rebuilt view reuses the items already
   * loaded.
   */
  AwardLoadingAdapter adapter = null;
  Context context;
  LayoutInflater inflater;
  ArrayList items = null;
  AppInfo model;
  /**
   * The last page requested. It is 0 after a refresh, raised by cacheInBackground, and lowered
   * again when a fetch fails.
   */
  int page = 0;
  int pageSize = 1000;
  PullToRefreshListView pullRefreshList;
  View rootView;
  private boolean useWebView = false;
  View emptyView;
  ListView listView;
  /**
   * True while a FetchAwardTask runs. It is set by a and by cacheInBackground, and cleared in the
   * task's onPostExecute.
   */
  AtomicBoolean fetching = new AtomicBoolean(false);
  
  public final void enableWebView() {
	useWebView = true;  
  }
  
  public final void init(Context paramContext, AppInfo paramAppInfo)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    this.model = paramAppInfo;
  }

  @Override
  public final void a(PullToRefreshBase paramPullToRefreshBase) {
    AppUtils2.logDebug(tag, String.format("onRefresh() isFectching= %s", new Object[] { this.fetching }));
    // Ignored while a fetch runs. Otherwise it hides the empty view, restarts appending and
    // reloads from page 0.
    if (!this.fetching.get())
    {
      this.fetching.set(true);
      this.emptyView.setVisibility(View.GONE);
      this.adapter.restartAppending();
      this.page = 0;
      TaskExecutor.execute(new FetchAwardTask(this, this.adapter, this.page));
    }
  } 

  public final View buildView()
  {
    this.emptyView= inflater.inflate(R.layout.empty_award, null);
    // The list is built unless featureLocked and featureActive are both true. In that case the web
    // page is shown instead.
    if ((!AppConfig.featureLocked) || (!AppConfig.featureActive))
    {
      this.rootView = this.inflater.inflate(R.layout.fragment_award, null);
      if (this.adapter == null)
      {
        this.items = new ArrayList();
        this.adapter = new AwardLoadingAdapter(this, this.items);
        this.adapter.restartAppending();
        this.adapter.prepare();
      }
      this.pullRefreshList = (PullToRefreshListView)this.rootView.findViewById(R.id.pull_refresh_list);
      this.pullRefreshList.a(this);
      this.listView = ((ListView)this.pullRefreshList.h());
      this.listView.setAdapter(this.adapter);
      this.pullRefreshList.a(j.PULL_FROM_START);
      this.pullRefreshList.b(true).b(this.context.getString(R.string.loading_award));
      this.pullRefreshList.b(false).b(this.context.getString(R.string.loading_award));
      ((TextView)this.rootView.findViewById(R.id.refresh_text)).setText(R.string.loading_award); 
    } 
    else
    {
    	MFWebActionView webView= new MFWebActionView(context);
    	this.rootView= webView.createViewWithoutUrl();
    	if(useWebView) {
    	  webView.useActivityMode();
    	}
    	else {
    	  webView.setShareMode();		
    	}
    	webView.addProgressBar();
    	webView.setSettingsMode();
        String str = MofangUrls.buildGiftAppUrl(model.appId);
        // With no gift URL, emptyView replaces the web view as the returned root.
        if (TextUtils.isEmpty(str)) {
          this.rootView= emptyView;
        }
        else {
          webView.loadUrl(str);
        }
    }
    return this.rootView;
  }

  /**
   * Needs buildView to have run in list mode, since it uses the adapter and the imgLoading view.
   * Unlike a, it starts page 0 without checking or setting fetching.
   */
  public final void refresh()
  {
    AppUtils.showLoading(this.rootView.findViewById(R.id.imgLoading));
    this.adapter.restartAppending();
    this.page = 0;
    TaskExecutor.execute(new FetchAwardTask(this, this.adapter, this.page));
  }
}
