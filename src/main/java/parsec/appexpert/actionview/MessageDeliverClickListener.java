/*
 * Tap handler for the delivery-status icon, which shows for statuses 1 and 2. It passes the stored
 * message to ChatActionView.resendChat.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.chat.ChatMessage;

final class MessageDeliverClickListener implements View.OnClickListener {
  final ChatMessageAdapter adapter;
  final ChatMessage message;
  
  MessageDeliverClickListener(ChatMessageAdapter parent, ChatMessage msg){
    adapter = parent;
    message = msg;
  }
  
  @Override
  public final void onClick(View view)
  {
    ChatActionView.resendChat(adapter.owner, message);
  }
}
