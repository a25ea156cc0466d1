/*
 * Avatar tap handler from ChatMessageAdapter. It builds and presents a ProfileView for the
 * sender's uid, or shows the chat_frind_no toast when sendUid is null or empty.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;

final class MessageTextClickListener implements View.OnClickListener {
  final ChatMessageAdapter adapter;
  final ChatMessage message;
  
  MessageTextClickListener(ChatMessageAdapter parent, ChatMessage msg){
    adapter = parent;
    message = msg;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (!TextUtils.isEmpty(message.sendUid)) {
      ProfileView profileView = new ProfileView(adapter.owner.context);
      profileView.setUserId(message.sendUid);
      profileView.buildContent();
      profileView.present();
    } else {
      adapter.owner.sendToastRes(R.string.chat_frind_no);
    }
  }
}
