/*
 * Loads the emoji name table off the UI thread and hands it to ChatActionView.buildEmojiPanels on
 * the UI thread. doInBackground takes the EmojiCache instance for the owner's context and returns
 * its nameToEmoji map. onPostExecute casts the map back to HashMap before passing it on.
 */
package parsec.appexpert.actionview;

import android.os.AsyncTask;

import java.util.HashMap;

import parsec.appexpert.emoji.EmojiCache;
import parsec.appexpert.utils.AppUtils2;

final class EmojiLoadTask extends AsyncTask {
  final ChatActionView owner;
  
  EmojiLoadTask(ChatActionView parent){
    owner = parent;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    AppUtils2.logDebug(ChatActionView.TAG2, "setupEmojiTask EmojiTask doInBackground()");
    
    EmojiCache cache = EmojiCache.getInstance(owner.context);
    return cache.nameToEmoji;
  }
  
  @Override
  protected final void onPostExecute(Object result){
    HashMap nameToEmoji = (HashMap)result;
    AppUtils2.logDebug(ChatActionView.TAG2, "setupEmojiTask EmojiTask onPostExecute()");
    ChatActionView.buildEmojiPanels(owner, nameToEmoji);
  }
  
  @Override
  protected final void onPreExecute(){
    AppUtils2.logDebug(ChatActionView.TAG2, "setupEmojiTask EmojiTask onPreExecute()");
  }
}
