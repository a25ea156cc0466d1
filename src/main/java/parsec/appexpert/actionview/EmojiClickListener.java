/*
 * Inserts the tapped emoji as an [e]NAME[/e] tag at the input's cursor, with the name upper-cased.
 * It then re-renders the whole input through EmojiSpans.replaceEmoji and logs an analytics event
 * with the tag.
 */
package parsec.appexpert.actionview;

import android.text.SpannableStringBuilder;
import android.view.View;

import parsec.appexpert.emoji.EmojiSpans;
import parsec.appexpert.utils.AnalyticsUtils;

final class EmojiClickListener implements View.OnClickListener {
  final EmojiGridAdapter adapter;
  final String text;
  
  EmojiClickListener(EmojiGridAdapter parent, String txt){
    adapter = parent;
    text = txt;
  }

  @Override
  public final void onClick(View view) {
    int markSet = adapter.owner.inputEdit.getSelectionStart();
    String word = "[e]" + text.toUpperCase() + "[/e]";
    adapter.owner.inputEdit.getText().insert(markSet, word);
    SpannableStringBuilder spannable = EmojiSpans.replaceEmoji(adapter.owner.inputEdit.getText().toString(), adapter.owner.context);
    adapter.owner.inputEdit.setText(spannable);
    // setText resets the cursor, so the cursor is put after the inserted tag by raw-text offset.
    // Example: cursor 4 plus the 12 characters of "[e]SMILE[/e]" gives 16.
    adapter.owner.inputEdit.setSelection(markSet + word.length());
    AnalyticsUtils.onEventWithLabel(adapter.owner.context, "Chat_View_Add_Emoji", word);
  }
}
