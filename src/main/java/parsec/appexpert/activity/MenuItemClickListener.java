/*
 * Click handler for one menu row. When AppConfig.featureUnlocked is false it logs an analytics
 * event chosen by the row's position. In either mode it then records the row as the fragment's
 * selection, asks the fragment's adapter to refresh, and passes the row's FaceItem to
 * MenuFragment.dispatchMenuItem. The selected position lives on the fragment and is shared by
 * every row's listener.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.chat.FaceItem;
import parsec.appexpert.utils.AnalyticsUtils;

final class MenuItemClickListener implements android.view.View.OnClickListener {
  final MenuAdapter adapter;
  final int position;
  final FaceItem item;
  
  MenuItemClickListener(MenuAdapter menuadapter, int i, FaceItem faceitem) {
    super();
    adapter = menuadapter;
    position = i;
    item = faceitem;
  }

  @Override
  public final void onClick(View view) {
    // Positions 0 to 5 each map to one event name; any other position logs nothing.
    if(!AppConfig.featureUnlocked) {
      switch (position) {
        case 5:
          AnalyticsUtils.onEvent(adapter.fragment.activity, "MenuFragment_Click_menu_setting");
          break;
        case 0:
          AnalyticsUtils.onEvent(adapter.fragment.activity, "MenuFragment_Click_menu_game");
          break;
        case 1:
          AnalyticsUtils.onEvent(adapter.fragment.activity, "MenuFragment_Click_menu_union");
          break;
        case 2:
          AnalyticsUtils.onEvent(adapter.fragment.activity, "MenuFragment_Click_menu_friend");
          break;
        case 3:
          AnalyticsUtils.onEvent(adapter.fragment.activity, "MenuFragment_Click_menu_walkthrough");
          break;
        case 4:
          AnalyticsUtils.onEvent(adapter.fragment.activity, "MenuFragment_Click_menu_gift");
          break;
        default:
          break;
      }
    }else {
      // no click events are tracked in this mode
      switch (position) {
        default:
          break;
      }
    }
    // position must be set before notifyDataSetChanged, so the rebind highlights this row.
    // The item's count field takes the same index.
    adapter.fragment.position = position;
    item.count = adapter.fragment.position;
    adapter.fragment.adapter.notifyDataSetChanged();
    // Dispatch comes last, after the selection and the refresh request are already in place.
    MenuFragment.dispatchMenuItem(adapter.fragment, item);
  }

}
