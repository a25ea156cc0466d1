/*
 * Opens an answer's picture on click: logs an analytics event, loads the answer's pic into a new
 * ImageActionView, then presents it.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.actionview.ImageActionView;
import parsec.appexpert.model.Comment;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

final class AnswerImageViewClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;
  final Comment answer;

  AnswerImageViewClickListener(TopicDetailActivity paramTopicDetailActivity, Comment paramComment)
  {
    this.activity = paramTopicDetailActivity;
    this.answer = paramComment;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "TopicDetail_Click_View_answer_image");
    ImageActionView localImageActionView = new ImageActionView(this.activity);
    localImageActionView.showImage(null, this.answer.pic);
    // An exception from present is caught and only logged, so it never propagates out of onClick.
    try
    {
      localImageActionView.present();
      return;
    }
    catch (Exception localException)
    {
      AppUtils.logMessage("ImageActionView error:\n" + localException);
    }
  }
}
