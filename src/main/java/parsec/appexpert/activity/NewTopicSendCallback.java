/*
 * Listener for the new-topic send task. Start shows a sending message. Success stops the music
 * player, reports success, clears the input, hides the keyboard, broadcasts the returned Reply and
 * finishes the activity. Failure stops the player and shows either a generic or a server-provided
 * error text.
 */
package parsec.appexpert.activity;

import android.text.TextUtils;

import parsec.appexpert.R;
import parsec.appexpert.model.Reply;
import parsec.appexpert.api2.CodeException;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils2;

final class NewTopicSendCallback extends TaskListener {
  final NewTopicActivity activity;
  
  NewTopicSendCallback(NewTopicActivity newtopicactivity) {
    super();
    activity = newtopicactivity;
  }

  @Override
  public final void onStart() {
    activity.sendResourceTask(R.string.send_question);
  }

  @Override
  public final void onSuccess(Object obj) {
    activity.stopMusicPlayer();
    activity.sendStringResource(R.string.send_question_succeed);
    activity.contentInput.setText("");
    AppUtils2.hideSoftInput(activity);
    // The task result is cast to Reply, so the task must produce one.
    Reply reply = (Reply) obj;
    NewTopicActivity.broadcastNewTopic(reply);
    activity.finish();
  }

  @Override
  public final void onFailure(Throwable throwable) {
    activity.stopMusicPlayer();
    String s = activity.getString(R.string.send_question_failed);
    try {
      if(throwable instanceof ServiceException) {
        // The cause is cast to CodeException; a cause of another type or a null cause throws, and
        // the catch below keeps the generic failure text.
        CodeException codeexception = (CodeException)throwable.getCause();
        if(!TextUtils.isEmpty(codeexception.getText())) {
          s = activity.getString(R.string.send_failed_dialog_error_info, new Object[] {
              codeexception.getText()
          });
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    // The message is shown on every failure path, whether or not the detailed text was found.
    activity.sendString(s);
  }
}
