package com.tortavio.auth;

import com.tortavio.model.TokenInfo;

public abstract interface ResultListener
  extends BaseListener
{
  public abstract void onResult(TokenInfo tokenInfo);
}
