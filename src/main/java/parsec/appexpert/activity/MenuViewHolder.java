/*
 * Holds the views of one menu row, looked up once by id from the row view so later binding can
 * reuse them without searching again.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.TextView;

import parsec.appexpert.R;

final class MenuViewHolder {
  final MenuAdapter adapter;
  public TextView icon;
  public TextView name;
  public TextView badge;
  public TextView badgeCard;
  public View root;

  MenuViewHolder(MenuAdapter menuadapter, View view) {
    super();
    adapter = menuadapter;
    icon = (TextView)view.findViewById(R.id.ico);
    name = (TextView)view.findViewById(R.id.name);
    badge = (TextView)view.findViewById(R.id.badge);
    badgeCard = (TextView)view.findViewById(R.id.badge_card);
    // findViewById returns null for any id the row layout lacks.
    root = view.findViewById(R.id.root);
  }
}
