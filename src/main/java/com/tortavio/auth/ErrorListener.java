/*
 * Declares nothing of its own, so implementers supply only the inherited onError callback.
 */
package com.tortavio.auth;

public abstract interface ErrorListener
  extends BaseListener
{
}
