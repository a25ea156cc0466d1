/*
 * Holds the ImageView of one emoji grid cell, found once by R.id.image and reused when the cell is
 * recycled.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.R;

final class EmojiViewHolder {
  final EmojiGridAdapter adapter;
  public ImageView image;
  
  EmojiViewHolder(EmojiGridAdapter parent, View view){
    adapter = parent;
    image = (ImageView)view.findViewById(R.id.image);
  }
}
