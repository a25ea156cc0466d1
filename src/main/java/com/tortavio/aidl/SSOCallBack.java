/*
 * Callbacks delivered over Binder for trade results, an access token and a status. SSOCallBackStub
 * maps transaction codes 1, 2 and 3 to them in declaration order.
 */
package com.tortavio.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface SSOCallBack extends IInterface {

	public void onTradeResult(String reCode,
			String reMsg, int pStatus, Bundle ext,
			TradeInfo tradeInfo)
			throws RemoteException;

	public void onAccessToken(AccessToken accessToken)
			throws RemoteException;

	public void onStatus(boolean loginStatus, String tradeStatus)
			throws RemoteException;
}
