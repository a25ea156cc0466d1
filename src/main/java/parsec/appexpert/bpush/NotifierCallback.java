/*
 * Shows a notification once an asynchronous removal task finishes. The receiver builds it with a
 * push message, the task hands its result to onSuccess, and a non-null Reply is put with the
 * message type into a NotifierService intent and posted through PushMessageReceiver.
 */
package parsec.appexpert.bpush;

import android.content.Intent;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.model.Reply;
import parsec.appexpert.services.NotifierService;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.PushMessage;

final class NotifierCallback extends TaskListener {
	final PushMessageReceiver receiver;
	final PushMessage message;
	
	NotifierCallback(PushMessageReceiver receiver, PushMessage message) {
		this.receiver = receiver;
		this.message = message;
	}
	
	@Override
    public final void onSuccess(Object data) {
		Reply reply = (Reply) data;
		if(reply != null) {
			Intent intent = new Intent(GlobalApplication.instance, NotifierService.class);
			intent.putExtra("EXTRA_TYPE", message.msgType);
			intent.putExtra("EXTRA_TOPIC_ID", reply);
			PushMessageReceiver.postNotification(intent, message);
		}
    }		
}
