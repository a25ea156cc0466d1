/*
 * Receiving side of TaskBinder, plus the asInterface helper that callers use to obtain one from an
 * IBinder. Each transaction is checked against the descriptor and its arguments are read in the
 * order the sender wrote them. The matching abstract method runs, and then an empty success reply
 * is written.
 */
package com.tortavio.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TaskBinderStub extends Binder implements TaskBinder {

	private static final String DESCRIPTOR = "com.tortavio.aidl.ITaskBinder";

	/**
	 * Returns null for a null binder and the local TaskBinder when the binder belongs to this
	 * process. Otherwise it returns a TaskBinderProxy wrapping the binder.
	 */
	public static TaskBinder asInterface(IBinder binder) {
		TaskBinder inftb = null;
		if (((binder) != null)) {
			IInterface iin = (IInterface) binder.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof TaskBinder))) {
				inftb = ((TaskBinder) iin);
			} else {
				inftb = new TaskBinderProxy(binder);
			}
		}
		return inftb;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean result;
		switch (code) {
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			java.lang.String _arg1;
			_arg1 = data.readString();
			java.lang.String _arg2;
			_arg2 = data.readString();
			java.lang.String _arg3;
			_arg3 = data.readString();
			this.login(_arg0, _arg1, _arg2, _arg3);
			reply.writeNoException();
			result = true;
			break;
		}

		case 2: {
			data.enforceInterface(DESCRIPTOR);
			SSOCallBack _arg0 = null;
			// A null binder registers a null callback. A local object attached under the callback
			// descriptor is used directly; any other binder is wrapped in an SSOCallBackProxy.
			IBinder callbackBinder = data.readStrongBinder();
			if (callbackBinder != null) {
				IInterface callbackIin = callbackBinder
						.queryLocalInterface("com.tortavio.aidl.ISSOCallBack");
				_arg0 = callbackIin != null && callbackIin instanceof SSOCallBack
						? (SSOCallBack) callbackIin
						: new SSOCallBackProxy(callbackBinder);
			}
			this.registerCallback(_arg0);
			reply.writeNoException();
			result = true;
			break;
		}

		case 3:
			data.enforceInterface(DESCRIPTOR);
			this.start();
			reply.writeNoException();
			result = true;
			break;

		case 4: {
			data.enforceInterface(DESCRIPTOR);
			com.tortavio.aidl.TradeInfo _arg0;
			// A zero flag means the sender passed null, so no TradeInfo is read.
			if ((0 != data.readInt())) {
				_arg0 = (com.tortavio.aidl.TradeInfo) com.tortavio.aidl.TradeInfo.CREATOR
						.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.pay(_arg0);
			reply.writeNoException();
			result = true;
			break;
		}

		case android.os.IBinder.INTERFACE_TRANSACTION:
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
