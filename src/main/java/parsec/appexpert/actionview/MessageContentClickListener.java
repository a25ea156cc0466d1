/*
 * ChatMessageAdapter builds one listener per bound row, holding that row's message. Picture and
 * voice taps also log an analytics event.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.audio.AudioPlayer;

/**
 * Content tap: type 2 opens the picture viewer and type 4 plays the voice clip. Other types open
 * jumpUrl or go to broadcastGroupSwitch, then close the chat's open panels; the chat stays.
 */
final class MessageContentClickListener implements View.OnClickListener {
  final ChatMessageAdapter adapter;
  final ChatMessage message;
  
  MessageContentClickListener(ChatMessageAdapter parent, ChatMessage msg){
    adapter = parent;
    message = msg;
  }
  
  @Override
  public final void onClick(View view)
  {
    AppUtils.logMessage("Launch mContentView with context " + adapter.owner.context);
    if(message.type == 2){
      
      AnalyticsUtils.onEvent(adapter.owner.context, "Chat_View_Show_Picture");
      ImageActionView imageActionView = new ImageActionView(adapter.owner.context);
      imageActionView.showImage(adapter.owner, message.getPlayableUrl());
      try{
        // present can throw; the exception is only logged, so a tap that fails to show the image
        // changes nothing on screen.
        imageActionView.present();
      }catch(Exception ex){
        AppUtils.logMessage("ImageActionView error:\n" + ex);
      }
      
    }else if(message.type == 4){
      
      AnalyticsUtils.onEvent(adapter.owner.context, "Chat_View_Show_Voice");
      // Found under the tapped content view, so voice_anim has to sit inside chat_content or
      // voiceAnim is null.
      ImageView voiceAnim = (ImageView)view.findViewById(R.id.voice_anim);
      
      // Storing the player in owner.audioPlayer lets ChatMessageAdapter pass it the animation view
      // of whichever row later shows this clip.
      adapter.owner.audioPlayer = new AudioPlayer(adapter.owner.context, voiceAnim, AppUtils2.rewriteUrlHosts(message.getPlayableUrl()), message.duration);
      adapter.owner.audioPlayer.play();
      
    }else{
      if(!TextUtils.isEmpty(message.jumpUrl)){
        ActivityLauncher.openBrowser(message.jumpUrl);
      }else{
        ChatActionView.broadcastGroupSwitch(message.type);
      }
      
      ChatActionView.hidePanels(adapter.owner);
    }
  }
}
