/*
 * Sends one ChatMessage off the UI thread through host.mucConnection and records the result.
 * chatType 1 and 2 go through the room handler, and 3 goes directly over the XMPP connection to
 * the friend's jid. The delivery status is written with ChatProvider after the send and again in
 * onPostExecute, which also reports a failure through sendToastText by message type, enables the
 * send button and clears the input.
 */
package parsec.appexpert.actionview;

import android.os.AsyncTask;

import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ChatProvider;

final class SendMessageTask extends AsyncTask {

	final ChatActionView host;
	private ChatMessage chatMessage;
	private Throwable error;


	SendMessageTask(ChatActionView chatActionView, ChatMessage chatmessage) {
		host = chatActionView;
		chatMessage = chatmessage;
	}

	private Boolean sendMessage() {
		boolean flag = true;
		if (host.mucConnection != null && chatMessage != null) {
			try {
				if (host.chatType == 1 || host.chatType == 2) {
					if (host.mucConnection.roomHandler != null) {
						host.mucConnection.roomHandler.sendMessage2(chatMessage);
					} else {
						flag = false;
					}
				} else if (host.chatType == 3) {
					// receiveId is set before the connection check, so it is kept even when
					// nothing is sent.
					chatMessage.receiveId = host.friendSource.jid;
					if (host.mucConnection.xmppConnection != null) {
						host.mucConnection.xmppConnection.sendMessage(chatMessage);
					} else {
						flag = false;
					}
				}
				// 3 follows any send that did not throw, 2 an exception or a missing room handler
				// or direct connection. A null connection or message only returns false.
				chatMessage.deliveryStatus = flag ? 3 : 2;
			} catch (Exception exception) {
			
				chatMessage.deliveryStatus = 2;

				exception.printStackTrace();
				error = exception;
				flag = false;
			}
		} else {
			flag = false;
		}

		ChatProvider.updateDeliveryStatus(host.context, chatMessage);

		return Boolean.valueOf(flag);
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return sendMessage();
	}

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final void onPostExecute(Object obj) {
		boolean flag = ((Boolean) obj).booleanValue();
	

		if (!flag) {
			// Type 1 uses the text-failure string, 2 picture and 4 voice; other types show no
			// toast. error is null when the failure was a missing handler or connection rather
			// than an exception.
			switch (chatMessage.type) {
			case 1:
				host.sendToastText(AppUtils2.getErrorMessage(
						host.context.getApplicationContext(), error,
						R.string.chat_send_text_failed));
				break;

			case 2:
				host.sendToastText(AppUtils2.getErrorMessage(
						host.context.getApplicationContext(), error,
						R.string.chat_send_pictrue_failed));
				break;
			case 4:
				host.sendToastText(AppUtils2.getErrorMessage(
						host.context.getApplicationContext(), error,
						R.string.chat_send_voice_failed));
				break;
			default:
				break;
			}
		}

		ChatProvider.updateDeliveryStatus(host.context, chatMessage);
		// Runs after success or failure, so the typed text is cleared either way.
		host.sendButton.setEnabled(true);
		host.inputEdit.setText("");
	}

	@Override
	protected final void onPreExecute() {
	}
}
