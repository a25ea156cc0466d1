/*
 * Adds a cancellation callback to the onError callback inherited from BaseListener.
 */
package com.tortavio.auth;

public abstract interface CancelListener
  extends BaseListener
{
  public abstract void onCancel();
}
