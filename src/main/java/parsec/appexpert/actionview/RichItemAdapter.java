/*
 * Shows IndexedText items as rows of the item_chat_rich layout: text becomes the label and index
 * the icon. Rows keep a ViewHolder in their tag, and each bind attaches a RichTypeClickListener
 * for that item.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.IndexedText;
import parsec.appexpert.chat.LayoutArrayAdapter;

final class RichItemAdapter extends LayoutArrayAdapter {
  final ChatActionView owner;
  
  public RichItemAdapter(ChatActionView parent, Context context, List data){
    super(context, R.layout.item_chat_rich, data);
    owner = parent;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    IndexedText indexedText = (IndexedText)getItem(position);
    
    ViewHolder holder;
    if(convertView == null){
      convertView = inflater.inflate(layoutRes, null);
      holder = new ViewHolder(this, convertView);
      convertView.setTag(holder);
    }else{
      holder = (ViewHolder)convertView.getTag();
    }
    
    holder.label.setText(indexedText.text);
    // index is passed directly as a drawable resource id, so it must hold one.
    holder.icon.setImageResource(indexedText.index);
    convertView.setOnClickListener(new RichTypeClickListener(this, indexedText));
    
    return convertView;
  }
}
