/*
 * Runs service commands on the thread of the given looper. The message's what value is read as a
 * ServiceAction ordinal, and the handler then calls XmppService to join a room, leave a room or
 * disconnect.
 */
package parsec.appexpert.xmpp.muc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import parsec.appexpert.utils.AppUtils2;

final class ServiceHandler extends Handler {
    final XmppService service;

    public ServiceHandler(XmppService xmppService, Looper looper) {
        super(looper);
        service = xmppService;
    }

    @Override
    public void handleMessage(Message message) {
        synchronized (this) {
            AppUtils2.logDebug(XmppService.TAG, String.format("handleMessage WHAT_APP %s", new Object[]{message}));
            // Codes outside the range of ServiceAction ordinals are ignored instead of throwing;
            // e.g. what=3 or what=-1 does nothing.
            if(message.what>=0 && message.what<ServiceAction.values().length) {
                ServiceAction action = ServiceAction.values()[message.what];
                switch (action) {
                    case WHAT_APP_ON:
                        // For ON and OFF, an obj that is not a ChatEntry, including null, is
                        // ignored.
                        if(message.obj instanceof ChatEntry) {
                            ChatEntry target = (ChatEntry)message.obj;
                            service.checkAndJoinRoom(target);
                        }
                        break;
                    case WHAT_APP_OFF:
                        if(message.obj instanceof ChatEntry) {
                            ChatEntry target = (ChatEntry)message.obj;
                            service.checkAndLeaveRoom(target);
                        }
                        break;
                    case DISCONNECT:
                        // Disconnect takes no payload, so obj is not read.
                        service.disconnect();
                        break;
                }
            }
        }
    }
}
