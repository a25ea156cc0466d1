/*
 * Caches the views of one award row, so getView looks them up once per inflated row and then only
 * rebinds data.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.Promotion;

public final class AwardViewHolder
{
  final AwardAdapter adapter;
  public TextView desc;
  public TextView empty;
  public ImageView icon;
  /**
   * Promotion last bound to this row, replaced on each getView.
   */
  public Promotion item;
  public View layoutItem;
  public TextView name;
  public TextView tip;
  public TextView title;

  /**
   * Each id must exist in the given row view, or the matching field stays null.
   */
  AwardViewHolder(AwardAdapter paramAwardAdapter, View paramView)
  {
    this.adapter = paramAwardAdapter;
    this.icon = ((ImageView)paramView.findViewById(R.id.icon));
    this.name = ((TextView)paramView.findViewById(R.id.name));
    this.desc = ((TextView)paramView.findViewById(R.id.desc));
    this.tip = ((TextView)paramView.findViewById(R.id.tip));
    this.layoutItem = paramView.findViewById(R.id.layout_item);
    this.title = ((TextView)paramView.findViewById(R.id.title));
    this.empty = ((TextView)paramView.findViewById(R.id.empty));
  }
}
