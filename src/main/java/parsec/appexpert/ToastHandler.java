/*
 * Shows the "str" string from each message as a toast, with the owner as context, on this
 * handler's thread.
 */
package parsec.appexpert;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.utils.AppUtils;

final class ToastHandler extends Handler 
{
	final FloatingViewNew owner;
	
	ToastHandler(FloatingViewNew view)
	{
		owner = view;
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		String info = msg.getData().getString("str");
        AppUtils.showToast(owner, info);
	}

}
