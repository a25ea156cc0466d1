/*
 * Delivers a TokenInfo result alongside the onError callback inherited from BaseListener.
 */
package com.tortavio.auth;

import com.tortavio.account.TokenInfo;

public abstract interface ResultListener
  extends BaseListener
{
  public abstract void onResult(TokenInfo tokenInfo);
}
