/*
 * Works like AnswerImageViewClickListener, but for a Reply's picture and with no analytics event:
 * a new ImageActionView shows the pic and is presented.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.actionview.ImageActionView;
import parsec.appexpert.model.Reply;
import parsec.appexpert.utils.AppUtils;

final class ImageViewClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;
  final Reply answerItem;

  ImageViewClickListener(TopicDetailActivity paramTopicDetailActivity, Reply paramReply)
  {
    this.activity = paramTopicDetailActivity;
    this.answerItem = paramReply;
  }

  @Override
  public final void onClick(View paramView)
  {
    ImageActionView localImageActionView = new ImageActionView(this.activity);
    localImageActionView.showImage(null, this.answerItem.pic);
    // An exception from present is caught and logged rather than thrown out of onClick.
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
