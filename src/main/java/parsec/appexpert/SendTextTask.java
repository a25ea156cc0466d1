/*
 * Sends one ChatMessage through the current chat entry's room handler on a background thread. It
 * records the outcome in the message's delivery status and shows a toast on FloatingViewNew when
 * the send fails. The target is read from the static FloatingViewNew.chatEntry when the task runs,
 * not when it is built. Delivery status is written to ChatProvider twice: once in the background
 * and again after the result reaches the UI thread.
 */
package parsec.appexpert;

import android.content.Context;
import android.os.AsyncTask;

import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ChatProvider;

final class SendTextTask extends AsyncTask {
    private ChatMessage chatMessage;
    private Throwable error;
    final FloatingViewNew owner;

    SendTextTask(FloatingViewNew floatingViewNew, ChatMessage chatMessage) {
        this.owner = floatingViewNew;
        this.chatMessage = chatMessage;
    }

    /**
     * A target that is neither AppInfo nor ChatRoom, or a null chat, sends nothing, sets status 2
     * and returns false. A send that throws sets status 2 and returns false.
     */
    private Boolean send() {
        boolean z = false;
        // With no chat entry or no message, nothing is sent, deliveryStatus keeps its old value
        // and the result is false.
        if (!(FloatingViewNew.chatEntry == null || this.chatMessage == null)) {
            try {
                if ((FloatingViewNew.chatEntry.target instanceof AppInfo) || (FloatingViewNew.chatEntry.target instanceof ChatRoom)) {
                    // A supported target with no room handler counts as not sent, so its status
                    // becomes 2.
                    if (FloatingViewNew.chatEntry.roomHandler != null) {
                        FloatingViewNew.chatEntry.roomHandler.sendMessage2(this.chatMessage);
                        z = true;
                    }
                }
                // Status 3 marks a sent message and status 2 marks one that was not sent.
                this.chatMessage.deliveryStatus = z ? 3 : 2;
            } catch (Exception e) {
                this.chatMessage.deliveryStatus = 2;
                e.printStackTrace();
                this.error = e;
            }
        }
        ChatProvider.updateDeliveryStatus(this.owner.getApplicationContext(), this.chatMessage);
        return Boolean.valueOf(z);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return send();
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // On failure, types 1, 2 and 4 each get a toast with their own fallback string. error is
        // null when nothing threw, for example when there is no room handler.
        if (!((Boolean) obj).booleanValue()) {
            switch (this.chatMessage.type) {
                case 1:
                    FloatingViewNew floatingViewNew = this.owner;
                    Context applicationContext = this.owner.getApplicationContext();
                    Throwable th = this.error;
                    this.owner.getApplicationContext();
                    floatingViewNew.sendToastText(AppUtils2.getErrorMessage(applicationContext.getApplicationContext(), th, R.string.chat_send_text_failed));
                    break;
                case 2:
                    FloatingViewNew floatingViewNew2 = this.owner;
                    Context applicationContext2 = this.owner.getApplicationContext();
                    Throwable th2 = this.error;
                    this.owner.getApplicationContext();
                    floatingViewNew2.sendToastText(AppUtils2.getErrorMessage(applicationContext2.getApplicationContext(), th2, R.string.chat_send_pictrue_failed));
                    break;
                case 4:
                    FloatingViewNew floatingViewNew3 = this.owner;
                    Context applicationContext3 = this.owner.getApplicationContext();
                    Throwable th3 = this.error;
                    this.owner.getApplicationContext();
                    floatingViewNew3.sendToastText(AppUtils2.getErrorMessage(applicationContext3.getApplicationContext(), th3, R.string.chat_send_voice_failed));
                    break;
            }
        }
        // Saves the delivery status again from the UI thread, for success and failure alike.
        ChatProvider.updateDeliveryStatus(this.owner.getApplicationContext(), this.chatMessage);
    }

    @Override
    protected final void onPreExecute() {
    }
}
