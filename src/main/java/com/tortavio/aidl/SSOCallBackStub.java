/*
 * Receiving side of SSOCallBack. Each incoming transaction is checked against the descriptor and
 * its arguments are read back in order. The matching abstract method then runs, followed by an
 * empty success reply.
 */
package com.tortavio.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SSOCallBackStub extends Binder implements SSOCallBack {

	private static final String DESCRIPTOR = "com.tortavio.aidl.ISSOCallBack";

	/** Construct the stub and attach it to the interface. */
	public SSOCallBackStub() {
		// Attaching under this descriptor lets TaskBinderStub's queryLocalInterface lookup return
		// this object directly when the callback lives in the same process.
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean result;
		switch (code) {
		case 1:
			data.enforceInterface(DESCRIPTOR);
			// Read order must match the sender's write order: two strings and an int, then, for
			// the Bundle and again for the TradeInfo, an int flag that is zero when the value is
			// null.
			this.onTradeResult(data.readString(), data.readString(), data.readInt(),
					data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null,
					data.readInt() != 0 ? (TradeInfo) TradeInfo.CREATOR.createFromParcel(data) : null);
			reply.writeNoException();
			result = true;
			break;

		case 2:
			data.enforceInterface(DESCRIPTOR);
			this.onAccessToken(data.readInt() != 0 ? (AccessToken) AccessToken.CREATOR
					.createFromParcel(data) : null);
			reply.writeNoException();
			result = true;
			break;

		case 3:
			data.enforceInterface(DESCRIPTOR);
			this.onStatus(0 != data.readInt(), data.readString());
			reply.writeNoException();
			result = true;
			break;

		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			result = true;
			break;

		default:
			result = super.onTransact(code, data, reply, flags);
			break;
		}
		return result;
	}
}
