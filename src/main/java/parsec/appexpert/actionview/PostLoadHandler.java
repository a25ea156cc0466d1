/*
 * Runs when the settings screen opened by ChatBarClickListener reports back. It clears the app's
 * main handler and re-presents the chat view if not connected. Then it fetches messages, calls
 * XmppService.sendDisconnect when xmppService is set, joins the room, and sets the input hint by
 * login state.
 */
package parsec.appexpert.actionview;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.xmpp.muc.XmppService;

final class PostLoadHandler extends Handler
{
  final ChatBarClickListener owner;
  
  PostLoadHandler(ChatBarClickListener parent){
    owner = parent;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    GlobalApplication.clearMainHandler();
    if(!owner.owner.connected){
      owner.owner.present();
    }
    owner.owner.fetchMessages();
    
    if(owner.owner.xmppService != null){
      XmppService.sendDisconnect();
    }
    owner.owner.joinRoom();
    // With inputEdit still null, the hint is left unset.
    if(owner.owner.inputEdit != null){
        if(AccountStorage.isLoggedIn()){
          owner.owner.inputEdit.setHint(R.string.chat_input_hint);
        }else{
          owner.owner.inputEdit.setHint(R.string.chat_input_hint_logout);
        }
    }
  }
}
