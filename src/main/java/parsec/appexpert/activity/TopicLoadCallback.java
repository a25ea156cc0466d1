/*
 * Drives the load-more footer of the topic detail screen while a page of replies loads. Each start
 * bumps the static TopicDetailActivity.counter and remembers the new value as requestId. Success
 * and failure act only while their requestId still equals counter, so an older request that
 * finishes after a newer one has started is ignored. The footer view is removed and re-added
 * around each load so that it stays last in answersLayout.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils;

final class TopicLoadCallback extends TaskListener
{
  final TopicDetailActivity activity;
  public int requestId = 0;

  TopicLoadCallback(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void onFailure(Throwable paramThrowable)
  {
    AppUtils.logMessage("onFailed");
    if (this.requestId == TopicDetailActivity.counter)
    {
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.loadingView.clearAnimation();
      this.activity.loadMoreText.setText(R.string.click_load_more_error);
      this.activity.loading = false;
    }
  }

  @Override
  public final void onStart()
  {
    TopicDetailActivity.counter = 1 + TopicDetailActivity.counter;
    this.requestId = TopicDetailActivity.counter;
    AppUtils.logMessage("InnerId:" + this.requestId);
    // The footer is removed before it is added because addView throws for a view that already has
    // a parent; this also keeps a single footer at the end.
    this.activity.answersLayout.removeView(this.activity.loadMoreView);
    Animation localAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.wave);
    this.activity.loadingView.setVisibility(View.VISIBLE);
    this.activity.loadingView.setAnimation(localAnimation);
    localAnimation.start();
    this.activity.loadMoreText.setText(R.string.loading);
    this.activity.loading = true;
    this.activity.answersLayout.addView(this.activity.loadMoreView);
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    AppUtils.logMessage("onSucceed");
    if (this.requestId == TopicDetailActivity.counter)
    {
      this.activity.answersLayout.removeView(this.activity.loadMoreView);
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.loadingView.clearAnimation();
      this.activity.loadMoreText.setText(R.string.click_load_more);
      this.activity.loading = false;
      List localList = (List)paramObject;
      this.activity.addReplyViews(localList);
      // A page of at least 10 replies brings the footer back for another load. Seven replies, or a
      // null list, set hasMore to false and leave the footer off.
      this.activity.page = (1 + this.activity.page);
      if ((localList != null) && (localList.size() >= 10))
        this.activity.answersLayout.addView(this.activity.loadMoreView);
      else
        this.activity.hasMore = false;
    }
  }
}
