package parsec.appexpert;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.xmpp.muc.XmppService;

final class ResetHandler extends Handler 
{
	final FloatingViewNew owner;
	
	ResetHandler(FloatingViewNew view)
	{
		owner = view;
	}

	@Override
    public final void handleMessage(Message msg) 
	{
        super.handleMessage(msg);
        // Only what == 1 resets. The order is: clear the main handler, disconnect if a service
        // exists, join the room again, then hide the window.
        if (msg != null && msg.what == 1) {
            GlobalApplication.clearMainHandler();
            
            // 断开connection
            if (owner.xmppService != null)
            {
            	XmppService.sendDisconnect();
            }
            
            owner.rejoinChat();
            
            FloatingViewNew.hideWindow(false);
        }
    }

}
