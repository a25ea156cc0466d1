/*
 * Drives paged loading of answers for QuestionDetailView. onStart takes a new id from the shared
 * static counter and shows the loading row. onSuccess and onFailure act only if their id is still
 * the latest, so a late response cannot undo a newer request's state. On success the answers are
 * appended and the page offset advances, and the load-more row comes back only after a full page.
 */
package parsec.appexpert.actionview;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils;

final class LoadMoreCallback
extends TaskListener
{
	LoadMoreCallback(QuestionDetailView tv) {
		tvGot = tv;
	}
	
	public int requestId = 0;
    final QuestionDetailView tvGot;
    
    @Override
    public final void onStart() {
    	// Incrementing before capturing gives overlapping loads distinct ids: two starts give n+1
    	// and n+2, and only the n+2 results pass the checks below.
    	QuestionDetailView.counter++;
    	requestId = QuestionDetailView.counter;
    	AppUtils.logMessage("InnerId:" + requestId);
    	// Removing and then re-adding the row places it last in the answers layout.
    	tvGot.answersLayout.removeView(tvGot.loadMoreView);
    	Animation loadAnim = AnimationUtils.loadAnimation(tvGot.context, R.anim.wave);
    	
    	tvGot.loadingView.setVisibility(LinearLayout.VISIBLE);
    	tvGot.loadingView.setAnimation(loadAnim);
    	loadAnim.start();
    	tvGot.loadMoreText.setText(R.string.loading);
    	tvGot.loading = true;
    	tvGot.answersLayout.addView(tvGot.loadMoreView); 
	}
    
    @Override
	public final void onSuccess(Object data) {
    	AppUtils.logMessage("onSucceed");
    	// Ignore results of requests superseded by a newer one
    	if (requestId != QuestionDetailView.counter) {
    		return;
    	}
    	tvGot.answersLayout.removeView(tvGot.loadMoreView);
    	
    	tvGot.loadingView.setVisibility(LinearLayout.GONE);
    	tvGot.loadingView.clearAnimation();
    	tvGot.loadMoreText.setText(R.string.click_load_more);
    	tvGot.loading = false;
    	
    	List answers = (List) data;
    	tvGot.addAnswerViews(answers);
    	tvGot.pageOffset++;
        // A null result or fewer than 10 answers marks the end: hasMore becomes false and the row
        // stays removed. For example, 10 answers bring the row back, while 7 do not.
        if (answers == null || answers.size() < 10) {
        	tvGot.hasMore = false;
        } else {
        	tvGot.answersLayout.addView(tvGot.loadMoreView);
        }
    }
    
    @Override
	public final void onFailure(Throwable error) {
    	AppUtils.logMessage("onFailed");
    	// On failure the row, added in onStart, stays in place and shows the error text.
    	if (requestId != QuestionDetailView.counter) {
    		return;
    	}
    	tvGot.loadingView.setVisibility(LinearLayout.GONE);
    	tvGot.loadingView.clearAnimation();
    	tvGot.loadMoreText.setText(R.string.click_load_more_error);
    	tvGot.loading = false;
    }
}
