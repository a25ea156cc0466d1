/*
 * Reports the outcome of sending a reply on the topic detail screen. Start shows a sending notice
 * unless requestType is 1. Success clears the draft and inserts the view for the returned Comment,
 * while failure builds an error message; both outcomes stop the music player first.
 */
package parsec.appexpert.activity;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.api2.CodeException;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.model.Comment;
import parsec.appexpert.task.TaskListener;

final class TopicSendCallback extends TaskListener
{
  final TopicDetailActivity activity;
  final int requestType;

  TopicSendCallback(TopicDetailActivity paramTopicDetailActivity, int paramInt)
  {
    this.activity = paramTopicDetailActivity;
    this.requestType = paramInt;
  }

  @Override
  public final void onFailure(Throwable paramThrowable)
  {
    this.activity.stopMusicPlayer();
    Object localObject = this.activity.getString(R.string.chat_send_text_failed1);
    // A ServiceException whose cause is a CodeException with text yields the detailed message. A
    // different cause type or a null cause throws inside the try, is caught, and the generic
    // message stays.
    try
    {
      if ((paramThrowable instanceof ServiceException))
      {
        CodeException localCodeException = (CodeException)paramThrowable.getCause();
        if (!TextUtils.isEmpty(localCodeException.getText()))
        {
          int i = R.string.chat_send_text_failed;
          Object[] arrayOfObject = new Object[1];
          arrayOfObject[0] = localCodeException.getText();
          localObject = this.activity.getString(i, arrayOfObject);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.activity.sendString((String)localObject);
  }

  @Override
  public final void onStart()
  {
    if (this.requestType != 1)
      this.activity.sendResourceTask(R.string.send_question);
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    Comment localComment = (Comment)paramObject;
    this.activity.stopMusicPlayer();
    this.activity.sendStringResource(R.string.send_question_succeed);
    this.activity.inputEdit.setText("");
    this.activity.imageUrl = null;
    this.activity.recordFile = null;
    this.activity.replyFile = null;
    this.activity.recordSeconds = 0;
    View localView = this.activity.buildReplyView(localComment);
    // A null view is skipped; index 1 places the new reply just after the first child of
    // answersLayout.
    if (localView != null)
      this.activity.answersLayout.addView(localView, 1);
  }
}
