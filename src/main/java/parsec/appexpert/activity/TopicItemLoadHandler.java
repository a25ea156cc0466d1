/*
 * Waits for a what of 1, the code that SelectLoginHandler treats as a finished login and forwards
 * to GlobalApplication.mainHandler. When it arrives, this handler clears the main handler and
 * sends the stored reply item with its request type.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.model.Comment;

final class TopicItemLoadHandler extends Handler
{
  final TopicDetailActivity activity;
  final Comment item;
  final int requestType;

  TopicItemLoadHandler(TopicDetailActivity paramTopicDetailActivity, Comment paramComment, int paramInt)
  {
    this.activity = paramTopicDetailActivity;
    this.item = paramComment;
    this.requestType = paramInt;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // A null message or any other code is ignored.
    if ((paramMessage != null) && (paramMessage.what == 1))
    {
      GlobalApplication.clearMainHandler();
      this.activity.sendReply(this.item, this.requestType);
    }
  }
}
