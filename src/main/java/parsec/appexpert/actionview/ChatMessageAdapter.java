/*
 * Binds chat message rows from a cursor into the ChatActionView list, choosing one of three row
 * layouts per message and filling the ChatRowHolder kept in each row. Each bind parses the row at
 * the position through ChatProvider.fromCursor, then reads the previous row to decide whether the
 * date header is shown. Type-specific branches show emoji text with links, pictures, voice bubbles
 * sized by duration, or titled notices. They also attach the row to any MediaUploadTask still
 * listed in ChatActionView.postingTasks. Avatar, delivery-status and content click listeners are
 * created anew on every bind, each holding the message now shown.
 */
package parsec.appexpert.actionview;

import android.database.Cursor;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import parsec.appexpert.AppConfig;
import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.emoji.EmojiSpans;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.CustomLinkUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.xmpp.muc.ChatProvider;

final class ChatMessageAdapter extends SimpleCursorAdapter {
  final ChatActionView owner;
  
  ChatMessageAdapter(ChatActionView parent, Cursor cursor, String[] from, int[] to){
    super(parent.context, android.R.layout.simple_list_item_1, cursor, from, to);
    owner = parent;
  }
  
  /**
   * Maps a row to a layout index: types 3 and 6 to 10 get 2 (centered), other messages get 0 when
   * sent by me and 1 otherwise. The inflate switch in getView uses the same indices, so the two
   * must change together.
   */
  @Override
  public int getItemViewType(int position) {
    Cursor cursor = getCursor();
    cursor.moveToPosition(position);
    ChatMessage msg = ChatProvider.fromCursor(cursor);
    // these message types use the centered row layout
    switch(msg.type){
      case 3:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      return 2;
    }
    
    return msg.isSentByMe() ? 0 : 1;
  }
  
  @Override
  public int getViewTypeCount() {
    return 3;
  }
  
  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    Cursor cursor = getCursor();
    cursor.moveToPosition(position);
    ChatMessage msg = ChatProvider.fromCursor(cursor);

    ChatRowHolder holder;
    // Only fresh rows are inflated. Recycled rows come back with their holder in the tag, and the
    // list recycles per view type, so they already have the matching layout.
    if (convertView == null)
    {
      LayoutInflater inflater = LayoutInflater.from(owner.context);
      
      switch (getItemViewType(position)) {
        case 0:
        convertView = inflater.inflate(R.layout.item_chat_msg_right, null);
        break;
        
        case 1:
        convertView = inflater.inflate(R.layout.item_chat_msg_left, null);
        break;
        
        case 2:
        convertView = inflater.inflate(R.layout.item_chat_msg_center, null);
        break;
      }
      
      holder = new ChatRowHolder(convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ChatRowHolder)convertView.getTag();
    }

    holder.message = msg;

    // sendDate is in seconds (it is multiplied by 1000 for Date below), so the limit is compared
    // in seconds.
    long sameTimeLimit = 600; //10mins
    // With no previous row lastDate stays 0, so the first row shows its header for any sendDate
    // above 600.
    long lastDate = 0;
    int lastPosition = position - 1;
    if((lastPosition) >= 0){
      // This leaves the cursor on the previous row; the rest of the bind uses msg, not the cursor.
      cursor.moveToPosition(lastPosition);
      ChatMessage lastMsg = ChatProvider.fromCursor(cursor);
      if(lastMsg != null){
        lastDate = lastMsg.sendDate;
      }
    }
    
    // avatarView is null when the inflated layout has no chat_avatar view. Tapping the avatar
    // opens the sender's profile through MessageTextClickListener.
    if(holder.avatarView != null){
      com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(msg.avatar), holder.avatarView, ImageOptions.pictureOptions);
      holder.avatarView.setOnClickListener(new MessageTextClickListener(this, msg));
    }
    
    // Despite its name, true means the gap exceeds the limit. Example: previous message at 1000
    // and this one at 1700 gives 700 > 600, so the header shows; at 1500 the gap is 500 and the
    // header is hidden.
    boolean sameTimeWithLast = msg.sendDate - lastDate > sameTimeLimit;
    if(sameTimeWithLast){
      holder.dateRow.setVisibility(View.VISIBLE);
      // The seconds value becomes milliseconds for Date, and SimpleDateFormat formats it in the
      // device's default time zone.
      holder.dateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msg.sendDate * 1000)));
    }else{
      holder.dateRow.setVisibility(View.GONE);
    }
    
    if(TextUtils.isEmpty(msg.sendName)){
      holder.fromText.setVisibility(View.GONE);
    }else{
      holder.fromText.setText(msg.sendName);
      holder.fromText.setVisibility(View.VISIBLE);
    }
    
    // Statuses 1, 2 and 3 hide the sending indicator; any other value shows it.
    if(msg.deliveryStatus == 3
        || msg.deliveryStatus == 1
        || msg.deliveryStatus == 2){
      holder.sendingView.setVisibility(View.GONE);
    }else{
      holder.sendingView.setVisibility(View.VISIBLE);
    }
    
    // Only statuses 1 and 2 show the delivery icon, which resends on tap. MediaUploadTask sets 1
    // when an upload fails. The listener is cleared in the other case because holders are reused.
    if( msg.deliveryStatus == 1
        || msg.deliveryStatus == 2){
      holder.deliverStatus.setVisibility(View.VISIBLE);
      holder.deliverStatus.setOnClickListener(new MessageDeliverClickListener(this, msg));
    }else{
      holder.deliverStatus.setVisibility(View.GONE);
      holder.deliverStatus.setOnClickListener(null);
    }
    
    switch(msg.type){
      case 1: // plain text
      {
        holder.pictureView.setVisibility(View.GONE);
        holder.voiceView.setVisibility(View.GONE);
        holder.titleText.setVisibility(View.GONE);
        holder.textView.setVisibility(View.VISIBLE);
        holder.textView.setText(EmojiSpans.replaceEmoji(msg.message, owner.context), TextView.BufferType.SPANNABLE);
        // LinkMovementMethod makes link spans in the text respond to taps. replaceUrlSpans works
        // on the text already set, so it has to follow setText.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        CustomLinkUtils.replaceUrlSpans(holder.textView);
      }
      break;
      
      case 2: // picture
      {
        holder.pictureView.setVisibility(View.VISIBLE);
        holder.voiceView.setVisibility(View.GONE);
        holder.titleText.setVisibility(View.GONE);
        holder.textView.setVisibility(View.GONE);
        
        owner.loadPicture(holder.pictureView, msg);
        // A picture still uploading has a task keyed by its message id. attachView replaces the
        // task's weak view reference, so the row bound most recently receives the progress
        // updates.
        if(ChatActionView.postingTasks.containsKey(msg.getMsgId())){
          MediaUploadTask mediaUploadTask = (MediaUploadTask)ChatActionView.postingTasks.get(msg.getMsgId());
          mediaUploadTask.attachView(holder.sendingView);
        }
        
      }
      break;
      
      case 4: // voice
      {
        holder.pictureView.setVisibility(View.GONE);
        holder.voiceView.setVisibility(View.VISIBLE);
        holder.titleText.setVisibility(View.GONE);
        holder.textView.setVisibility(View.GONE);
        
        if(ChatActionView.postingTasks.containsKey(msg.getMsgId())){
          MediaUploadTask mediaUploadTask = (MediaUploadTask)ChatActionView.postingTasks.get(msg.getMsgId());
          mediaUploadTask.attachView(holder.sendingView);
        }
        
        int playTime = msg.duration;
        
        // Clamped to 2 to 60 seconds, so the bubble is 64 to 180 dp wide. Example: duration 10
        // gives 60 + 2 × 10 = 80 dp, and duration 90 gives 180 dp.
        if(playTime <= 2){
          playTime = 2;
        }else if(playTime >= 60){
          playTime = 60;
        }
        
        final int w =  AppUtils2.dip2px(owner.context, 60 + 2f * playTime);
        
        AppUtils.logMessage(String.format("getWidthByDuration duration=%s w=%s", msg.duration, w));
        
        LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        holder.voiceView.setLayoutParams(ll);
        
        // The label shows the raw duration, not the clamped value used for the width.
        holder.voiceLength.setText(owner.context.getString(R.string.audio_format,msg.duration));
        
        // When the current player's source equals this message's playable URL, the recycled row's
        // animation view is handed to it, so the animation follows the row now showing that clip.
        if(owner.audioPlayer != null 
            && owner.audioPlayer.getSource().equals(msg.getPlayableUrl())){
          owner.audioPlayer.setView(holder.voiceAnim);
        }
        
      }
      break;
      
      case 5:
      case 11:
      {
        holder.pictureView.setVisibility(View.GONE);
        holder.voiceView.setVisibility(View.GONE);
        holder.textView.setVisibility(View.VISIBLE);
        // titleText is null when the layout has no chat_title view.
        if(holder.titleText != null){
          if(!TextUtils.isEmpty(msg.title)){
            holder.titleText.setVisibility(View.VISIBLE);
            String title = msg.title;
            // With AppConfig.debugEnabled the numeric type is appended, e.g. a type 5 title
            // "Notice" shows "Notice5".
            if(AppConfig.debugEnabled){
              title += msg.type;
            }
            holder.titleText.setText(title);
          }else{
            holder.titleText.setVisibility(View.GONE);
          }
        }
        String content = msg.message;
        if(AppConfig.debugEnabled){
          content += msg.type;
        }
        holder.textView.setText(EmojiSpans.replaceEmoji(content, owner.context), TextView.BufferType.SPANNABLE);
      }
      break;
      
      // Other types, including those on the centered layout, only set the text. Picture, voice and
      // title visibility stay as the layout or the last bind of that row left them.
      default:
      {
        String content = msg.message;
        if(AppConfig.debugEnabled){
          content += msg.type;
        }
        holder.textView.setText(EmojiSpans.replaceEmoji(content, owner.context), TextView.BufferType.SPANNABLE);
      }
      break;
    }

    // Replaced on every bind, so a tap acts on the message now shown and not on the one the
    // recycled row held before.
    holder.contentView.setOnClickListener(new MessageContentClickListener(this, msg));
    
    return convertView;
  }
}
