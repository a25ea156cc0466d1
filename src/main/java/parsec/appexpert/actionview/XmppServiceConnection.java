/*
 * Service connection that, once bound, stores the service taken from the binder on the
 * ChatActionView and then calls joinRoom, so joining waits until the binding is ready.
 */
package parsec.appexpert.actionview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ServiceBinder;
import parsec.appexpert.xmpp.muc.XmppService;

final class XmppServiceConnection
	implements ServiceConnection
{

	XmppServiceConnection(ChatActionView chatactionview)
	{
		this.chatactionview = chatactionview;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		AppUtils2.logDebug(XmppService.TAG, "onServiceConnected");
		// The binder is cast to ServiceBinder, so the bound service must return that type.
		chatactionview.xmppService = ((ServiceBinder)ibinder).getService();
		chatactionview.joinRoom();
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		AppUtils2.logDebug(XmppService.TAG, "onServiceDisconnected");
	}

	final ChatActionView chatactionview;
}
