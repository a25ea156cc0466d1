/*
 * Fills one emoji grid page. Each item is an emoji name, shown by looking up a drawable named
 * emoji_<name> in the app package. Each cell's click listener inserts that emoji into the owner's
 * input.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;

final class EmojiGridAdapter extends LayoutArrayAdapter {
  final ChatActionView owner;
  Resources resources = null;
  
  public EmojiGridAdapter(ChatActionView parent, Context context, List data){
    super(context, R.layout.item_chat_emoji, data);
    owner = parent;
    resources = context.getResources();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    EmojiViewHolder holder;
    String char_name = (String)getItem(position);
    
    if(convertView == null){
      convertView = inflater.inflate(layoutRes, null);
      holder = new EmojiViewHolder(this, convertView);
      convertView.setTag(holder);
    }else{
      holder = (EmojiViewHolder)convertView.getTag();
    }
    
    try {
      // getIdentifier returns 0 when no drawable matches, e.g. no "emoji_smile" for the name
      // "smile". Exceptions thrown during the lookup or while setting the image are caught and
      // ignored.
      int resId = resources.getIdentifier("emoji_" + char_name, "drawable", owner.context.getPackageName());
      if(resId != 0){
        holder.image.setImageResource(resId);
      }else{
        holder.image.setImageResource(resId);
      }
    }catch (Exception ex){
      
    }
    
    // A new listener on each bind ties the recycled cell to the name at this position.
    holder.image.setOnClickListener(new EmojiClickListener(this, char_name));
    return convertView;
  }
}
