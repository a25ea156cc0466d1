/*
 * Runs on the handler's thread and reports the outcome posted by OAuthActivity to the AuthManager
 * singleton, then finishes that activity; other message codes are ignored.
 */
package com.tortavio.activity;

import android.os.Handler;
import android.os.Message;

import com.tortavio.AuthManager;
import com.tortavio.aidl.AccessToken;

final class OAuthHandler extends Handler
{
  /**
   * Held so each outcome can close the activity that posted it.
   */
  final OAuthActivity activity;

  OAuthHandler(OAuthActivity activity)
  {
    this.activity = activity;
  }

  // 10022 carries the access token, 10023 an error message.
  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 10022:
      AccessToken token = (AccessToken)msg.obj;
      AuthManager.getInstance().handleSuccess(token);
      this.activity.finish();
      return;
    case 10023:
      String message = (String)msg.obj;
      AuthManager.getInstance().handleFailure(message);
      this.activity.finish();
      return;
    default:
      return;
    }
  }
}
