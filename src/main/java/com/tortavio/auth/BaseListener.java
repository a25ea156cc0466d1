/*
 * Root listener whose onError(String) is inherited by AuthListener, CancelListener, ErrorListener
 * and ResultListener.
 */
package com.tortavio.auth;

public abstract interface BaseListener
{
  public abstract void onError(String message);
}
