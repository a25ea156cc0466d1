/*
 * Caches the child views of one chat row, found once by id when the row is inflated, so
 * ChatMessageAdapter can rebind recycled rows without repeated lookups. Any view absent from the
 * inflated layout stays null, which is why the adapter checks avatarView and titleText before use.
 * message is overwritten with the row's current message on each bind.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;

public final class ChatRowHolder
{
  public TextView dateText = null;
  public LinearLayout dateRow = null;
  public TextView fromText = null;
  public ImageView avatarView = null;
  public ImageView deliverStatus = null;
  public View sendingView = null;
  public View sendingProgressView = null;
  public TextView sendingText = null;
  public View contentView = null;
  public TextView titleText = null;
  public TextView textView = null;
  public ImageView pictureView = null;
  public View voiceView = null;
  public ImageView voiceAnim = null;
  public TextView voiceLength = null;
  public ChatMessage message;

  public ChatRowHolder(View view)
  {
    dateRow = (LinearLayout)view.findViewById(R.id.chat_date_row);
    dateText = (TextView)view.findViewById(R.id.chat_date);
    fromText = (TextView)view.findViewById(R.id.chat_from);
    avatarView = (ImageView)view.findViewById(R.id.chat_avatar);
    sendingView = view.findViewById(R.id.chat_sending);
    // MediaUploadTask looks up chat_sending_progress and chat_sending_text again by id under the
    // attached sendingView; it does not use these fields.
    sendingProgressView = view.findViewById(R.id.chat_sending_progress);
    sendingText = (TextView)view.findViewById(R.id.chat_sending_text);
    deliverStatus = (ImageView)view.findViewById(R.id.chat_deliver_status);
    contentView = view.findViewById(R.id.chat_content);
    pictureView = (ImageView)view.findViewById(R.id.chat_picture);
    titleText = (TextView)view.findViewById(R.id.chat_title);
    textView = (TextView)view.findViewById(R.id.chat_text);
    voiceView = view.findViewById(R.id.chat_voice);
    voiceAnim = (ImageView)view.findViewById(R.id.voice_anim);
    voiceLength= (TextView)view.findViewById(R.id.voice_len);
  }
}
