/*
 * Caches the child views of one settings list row. Each view is looked up once by ID from the row
 * view, so later code can update it without searching again.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class SettingItemHolder
{
  /**
   * findViewById returns null for any ID the row layout lacks, so any of these fields may be null.
   * toggleView is the one that FloatingOnClickListener restyles.
   */
  public SettingItemHolder(SettingActivity paramSettingActivity, View paramView)
  {
    this.activity = paramSettingActivity;
    this.iconView = ((ImageView)paramView.findViewById(R.id.icon));
    this.nameView = ((TextView)paramView.findViewById(R.id.name));
    this.titleView = ((TextView)paramView.findViewById(R.id.title));
    this.badgeView = ((TextView)paramView.findViewById(R.id.badge));
    this.layoutView = paramView.findViewById(R.id.layout_item);
    this.toggleView = paramView.findViewById(R.id.toggle);
    this.emptyView = ((TextView)paramView.findViewById(R.id.empty));
  }

  public ImageView iconView;
  public View layoutView;
  public TextView nameView;
  public TextView titleView;
  public TextView emptyView;
  public TextView badgeView;
  public View toggleView;
  final SettingActivity activity;
}
