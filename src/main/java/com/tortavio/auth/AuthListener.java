/*
 * Reports an authorization outcome, either an AccessToken or a failure message, on top of the
 * inherited onError.
 */
package com.tortavio.auth;

import com.tortavio.aidl.AccessToken;

public abstract interface AuthListener
  extends BaseListener
{
  public abstract void onFailure(String message);
  public abstract void onSuccess(AccessToken token);
}
