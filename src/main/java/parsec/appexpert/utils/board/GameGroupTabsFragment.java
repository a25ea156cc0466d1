/*
 * Builds the two-tab award and news area in one of two ways. bindTabs wires a radio group to
 * TabContentListener, which swaps a container between freshly built award and news web views on
 * each check. createMenuView instead builds paged pull-to-refresh lists for both tabs in one
 * layout, and TabCheckListener2 toggles which of them is visible. attach must run first, since
 * every builder uses context and inflater, and refreshAll needs createMenuView to have run.
 */
package parsec.appexpert.utils.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.m;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.MFWebActionView;
import parsec.appexpert.R;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.login.MofangUrls;

public class GameGroupTabsFragment
{
  static final String tag = GameGroupTabsFragment.class.getSimpleName();
  static final Interpolator linearInterpolator = new LinearInterpolator();
  /**
   * Award tab paging state: the adapter, its items, the fetching flag shared with
   * AwardRefreshListener, and the current page.
   */
  AwardLoadingAdapter2 awardAdapter = null;
  View awardLayout;
  PullToRefreshListView awardList;
  ListView awardListView;
  ArrayList awardItems = null;
  AtomicBoolean awardFetching = new AtomicBoolean(false);
  int awardPage = 0;
  int awardPageSize = 1000;
  View awardRoot;
  Context context;
  View emptyAward;
  View emptyNews;
  LayoutInflater inflater;
  /**
   * News tab state, laid out like the award fields.
   */
  NewsLoadingAdapter newsAdapter = null;
  View newsLayout;
  PullToRefreshListView newsList;
  ListView newsListView;
  ArrayList newsItems = null;
  AtomicBoolean newsFetching = new AtomicBoolean(false);
  int newsPage = 0;
  int newsPageSize = 1000;
  View rootView;
  private RadioGroup tabGroup;

  /**
   * Created once per fragment and attached to the award list in createMenuView.
   */
  m awardRefreshListener = new AwardRefreshListener(this);

  m newsRefreshListener = new AwardRefreshListener2(this);
  private MFWebActionView awardWebView;
  private MFWebActionView newsWebView;
  
  /**
   * Builds the gift web view. An exception before the view exists, or an empty URL, yields the
   * inflated empty_award layout. An exception after the view is created still returns that view.
   */
  public final View createAwardView() {
	View localView= null;
	try {
	  this.awardWebView = new MFWebActionView(context);
	  localView= this.awardWebView.createViewWithoutUrl();
	  awardWebView.setSettingsMode();
	  this.awardWebView.hideTitleBar();
	  this.awardWebView.useActivityMode();
	  this.awardWebView.addProgressBar();
      String str = MofangUrls.buildGiftUrl();
      if (TextUtils.isEmpty(str)) {
    	localView= null;
      }
      else {
        this.awardWebView.loadUrl(str);
      }
    }
	catch (Exception localException1) { 
	}
    return localView != null ? localView : this.inflater.inflate(R.layout.empty_award, null);
  }
  
  public final View createMenuView(View paramView) {
	  // paramView must contain the radio group with id group. The returned awardRoot must contain
	  // both lists and both tab layouts.
	  this.rootView= paramView;
	  this.awardRoot= this.inflater.inflate(R.layout.menu_fragment_award, null);
	  emptyAward= this.inflater.inflate(R.layout.empty_award, null);
	  // Adapters are built only on the first call, so later calls attach the same items to new
	  // list views.
	  if (this.awardAdapter == null)
      {
        this.awardItems = new ArrayList();
        this.awardAdapter = new AwardLoadingAdapter2(this, awardItems);
        this.awardAdapter.restartAppending();
        this.awardAdapter.prepare();
      }
      this.awardList = ((PullToRefreshListView)awardRoot.findViewById(R.id.pull_refresh_list_award));
      this.awardList.a(this.awardRefreshListener);
      this.awardListView = ((ListView)this.awardList.h());
      this.awardListView.setAdapter(this.awardAdapter);
      this.awardList.a(j.PULL_FROM_START);
      
      this.emptyNews= inflater.inflate(R.layout.empty_news, null);
  	  if (this.newsAdapter == null)
        {
          this.newsItems = new ArrayList();
          this.newsAdapter = new NewsLoadingAdapter(this, newsItems);
          this.newsAdapter.restartAppending();
          this.newsAdapter.prepare();
        }
      this.newsList = ((PullToRefreshListView)awardRoot.findViewById(R.id.pull_refresh_list_news));
      this.newsList.a(this.newsRefreshListener);
      this.newsListView= (ListView)this.newsList.h();
      this.newsListView.setAdapter(this.newsAdapter);
      this.newsList.a(j.PULL_FROM_START);
      this.awardLayout = this.awardRoot.findViewById(R.id.layout_award);
      this.newsLayout = this.awardRoot.findViewById(R.id.layout_news);
      // The award layout is forced visible, while the news layout keeps its inflated visibility
      // until a tab changes.
      this.awardLayout.setVisibility(View.VISIBLE);
      this.awardList.b(true).b(this.context.getString(R.string.loading_award));
      this.awardList.b(false).b(this.context.getString(R.string.loading_award));
      ((TextView)this.awardLayout.findViewById(R.id.refresh_text)).setText(R.string.loading_award);
      this.newsList.b(true).b(this.context.getString(R.string.loading_news));
      this.newsList.b(false).b(this.context.getString(R.string.loading_news));
      ((TextView)this.newsLayout.findViewById(R.id.refresh_text)).setText(R.string.loading_news);
      this.tabGroup = ((RadioGroup)this.rootView.findViewById(R.id.group));
      // A radio group holds a single checked-change listener, so this replaces any listener set on
      // it earlier.
      this.tabGroup.setOnCheckedChangeListener(new TabCheckListener2(this));
      
      return awardRoot;
  }
  
  public final void attach(Context paramContext) {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  public final void bindTabs(View paramView, ViewGroup paramContainer) {
	 this.tabGroup= (RadioGroup)paramView.findViewById(R.id.group);
	 // The listener is set before check, so checking the left button, if it was not already
	 // checked, runs the listener and puts the award view into the container.
	 this.tabGroup.setOnCheckedChangeListener(new TabContentListener(this, paramContainer));
	 this.tabGroup.check(R.id.radio_butn_left); 
  }
  
  /**
   * Same flow as createAwardView, but it loads the news URL and falls back to the empty_news
   * layout.
   */
  public final View createNewsView() {
	View localView= null;
	try {
	  this.newsWebView = new MFWebActionView(context);
	  localView= this.newsWebView.createViewWithoutUrl();
	  this.newsWebView.setSettingsMode();
	  this.newsWebView.hideTitleBar();
	  this.newsWebView.useActivityMode();
	  this.newsWebView.addProgressBar();
      String str = MofangUrls.newsUrl;
      if (TextUtils.isEmpty(str)) {
    	localView= null;
      }
      else {
        this.newsWebView.loadUrl(str);
      }
	}
	catch (Exception e) {
	}
	return localView != null ? localView : this.inflater.inflate(R.layout.empty_news, null);
  }
  
  /**
   * Needs createMenuView first for both adapters and layouts. It restarts each tab from page 0 and
   * starts both fetches at once, without checking the fetching flags.
   */
  public final void refreshAll() {
    AppUtils.showLoading(this.awardLayout.findViewById(R.id.imgLoading));
    this.awardAdapter.restartAppending();
    this.awardPage = 0;
    TaskExecutor.execute(new AwardFetchTask(this, awardAdapter, awardPage));
    
    AppUtils.showLoading(this.newsLayout.findViewById(R.id.imgLoading));
    this.newsAdapter.restartAppending();
    this.newsPage = 0;
    TaskExecutor.execute(new NewsFetchTask(this, newsAdapter, newsPage));
  }
}
