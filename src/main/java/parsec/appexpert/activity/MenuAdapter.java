package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.chat.FaceItem;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.utils.TimeUtils;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Drawer menu adapter. Each row shows a FaceItem's icon and name, plus an unread badge for rows 0
 * to 3.
 */
public final class MenuAdapter extends LayoutArrayAdapter {
  final MenuFragment fragment;
  
  public MenuAdapter(MenuFragment menufragment, Context context,
      List list) {
    super(context, R.layout.menu_item, list);
    fragment = menufragment;
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewgroup) {
    FaceItem faceitem;
    MenuViewHolder menuviewholder;
    int j;
    faceitem = (FaceItem) getItem(i);
    // A fresh view gets a MenuViewHolder stored as its tag. A recycled view reuses that tag, so
    // the layout must keep these ids.
    if (view == null) {
      view = inflater.inflate(layoutRes, null);
      menuviewholder = new MenuViewHolder(this, view);
      view.setTag(menuviewholder);
    } else {
      menuviewholder = (MenuViewHolder) view.getTag();
    }
    menuviewholder.icon.setBackgroundResource(faceitem.index);
    menuviewholder.name.setText(faceitem.name);
    j = 0;
    // When locked, counts come from per-category queries on the fragment's activity. When
    // unlocked, the position passed is the row index plus one, e.g. row 2 reads position 3.
    if(!AppConfig.featureUnlocked) {
      if(i == 0) {
        j = NotifierProvider.getUnreadCountForApps(fragment.activity);
      } else if(i == 1) {
        j = NotifierProvider.getUnreadCountForGroups(fragment.activity);
      } else if(i == 2) {
        j = NotifierProvider.getUnreadCountForOwner(fragment.activity);
      } else if (i == 3) {
        j = NotifierProvider.getUnreadCountType19(fragment.activity);
      }
    }else {
      if(i == 0) {
        j = NotifierProvider.getUnreadCountByPosition(1);
      } else if(i == 1) {
        j = NotifierProvider.getUnreadCountByPosition(2);
      } else if(i == 2) {
        j = NotifierProvider.getUnreadCountByPosition(3);
        // Row 2 also shows the card badge while the promo period is active.
        if(TimeUtils.isInPromoPeriod()) {
          menuviewholder.badgeCard.setVisibility(View.VISIBLE);
        }
      }  else if(i == 3) {
        j = NotifierProvider.getUnreadCountByPosition(4);
      }
    }
    // A count of zero or less clears and hides the badge, so a recycled row shows no earlier
    // number.
    if (j > 0) {
      menuviewholder.badge.setText(String.valueOf(j));
      menuviewholder.badge.setVisibility(View.VISIBLE);
    } else {
      menuviewholder.badge.setText("");
      menuviewholder.badge.setVisibility(View.GONE);
    }
    // Selection is set on every bind because recycled rows carry the previous row's state.
    if (fragment.position == i) {
      menuviewholder.root.setSelected(true);
    } else {
      menuviewholder.root.setSelected(false);
    }
    // A new listener is bound each time so that clicks use this row's position and item.
    menuviewholder.root.setOnClickListener(new MenuItemClickListener(this, i, faceitem));
    return view;
  }

}
