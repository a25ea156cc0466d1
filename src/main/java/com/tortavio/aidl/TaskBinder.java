/*
 * Remote service interface; TaskBinderStub dispatches transaction codes 1 to 4 to login,
 * registerCallback, start and pay in that order.
 */
package com.tortavio.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface TaskBinder extends IInterface {
	void login(String clientId, String clientSecret, String redirectUri,
			String scope) throws RemoteException;

	void registerCallback(SSOCallBack ssoCallBack)
			throws RemoteException;

	void start() throws RemoteException;

	void pay(TradeInfo tradeInfo) throws RemoteException;
}
