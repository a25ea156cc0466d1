/*
 * List adapter for recommended players. An entry whose nickname is "friends" is shown as a plain
 * info TextView built in code and is not selectable. Every other entry inflates the row layout,
 * gets a background shape chosen by its position, an avatar, a nickname, an optional uid and
 * description, and a click listener. That listener opens the profile whose accountId is stored in
 * the avatar view's tag.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ImageOptions;

final class PlayerAdapter extends LayoutArrayAdapter {
  
  final PlayerRecommendActivity activity;
  Context context;
  private List items;

  public PlayerAdapter(PlayerRecommendActivity playerrecommendactivity, Context context1,
      List list) {
    super(context1, R.layout.item_friend_weibo, list);
    activity = playerrecommendactivity;
    context = context1;
    items = list;
  }
  
  /**
   * Item ids are simply positions, so they shift whenever the list changes.
   */
  public final long getItemId(int i) {
    return (long)i;
  }

  /**
   * Views are not recycled: every call builds a new view and ignores the passed one.
   */
  public final View getView(int i, View view, ViewGroup viewgroup) {
    View view1;
    UserProfile2 userprofile2;
    userprofile2 = (UserProfile2) getItem(i);
    LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService("layout_inflater");
    if ("friends".equals(userprofile2.nickname)) {
      DisplayMetrics displaymetrics2 =  AppUtils.getDisplayMetrics2(context.getApplicationContext());
      TextView textview = new TextView(activity);
      view1 = textview;
      textview.setTextColor(activity.getResources().getColor(R.color.light_gray1));
      textview.setTextSize(14F);
      textview.setText(activity.getResources().getString(R.string.playerReco_info));
      // Padding is 10dp left, 5dp top, 5dp right and 0 bottom, converted to pixels for this
      // display.
      textview.setPadding(AppUtils.dpToPx(displaymetrics2, 10F), AppUtils.dpToPx(displaymetrics2, 5F), AppUtils.dpToPx(displaymetrics2, 5F), 0);
    } else {
      view1 = layoutinflater.inflate(layoutRes, null);
      ImageView imageview = (ImageView) view1.findViewById(R.id.imgIco);
      TextView textview1 = (TextView) view1.findViewById(R.id.tvNickName);
      TextView textview2 = (TextView) view1.findViewById(R.id.tvTip);
      TextView textview3 = (TextView) view1.findViewById(R.id.tvSubtitle);
      TextView textview4 = (TextView) view1.findViewById(R.id.tvDetail);
      View view2 = view1.findViewById(R.id.outer);
      // Position 1 gets the one-item shape when the list holds one item, otherwise the top shape.
      // Any other position gets the bottom shape if it is last, else the center shape. Example
      // with five items: 1 is top, 2 and 3 are center, 4 is bottom, and a regular entry at 0 would
      // get center.
      if (i == 1) {
        if (items.size() == 1) {
          view2.setBackgroundResource(R.drawable.selector_item_one);
        } else {
          view2.setBackgroundResource(R.drawable.selector_item_top);
        }
      } else {
        if (i == items.size() - 1) {
          view2.setBackgroundResource(R.drawable.selector_item_bottom);
        } else {
          view2.setBackgroundResource(R.drawable.selector_item_center);
        }
      }
      String s = userprofile2.avatarUrl;
      // The avatar URL, the avatar view and ImageOptions.pictureOptions are passed on as they are,
      // even if the URL is null.
      com.a.a.b.f.a().a(s, imageview, ImageOptions.pictureOptions);
      if (!TextUtils.isEmpty(userprofile2.nickname)) {
        textview1.setText(userprofile2.nickname);
      }
      // A uid that is empty or "0" hides both the uid and subtitle views; any other uid is shown
      // in 18sp black text, with the subtitle visible.
      if (!TextUtils.isEmpty(userprofile2.uid) && !userprofile2.uid  .equals(String.valueOf(0))) {
        textview2.setBackgroundDrawable(null);
        textview2.setTextColor(context.getResources().getColor(R.color.black));
        textview2.setTextSize(18F);
        textview3.setVisibility(View.VISIBLE);
        textview2.setText(userprofile2.uid);
        textview2.setVisibility(View.VISIBLE);
      } else {
        textview2.setVisibility(View.GONE);
        textview3.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(userprofile2.friendDesc)) {
        textview4.setText(userprofile2.friendDesc);
        textview4.setVisibility(View.VISIBLE);
      } else {
        textview4.setVisibility(View.GONE);
      }
      // This tag is what PlayerItemClickListener reads. Each view is new, so with no accountId the
      // tag stays null and a click only logs.
      if (!TextUtils.isEmpty(userprofile2.accountId)) {
        imageview.setTag(userprofile2.accountId);
      }
      view1.setOnClickListener(new PlayerItemClickListener(this, imageview));
    }
    return view1;
  }
  
  /**
   * Must match the "friends" check in getView, so the info entry cannot be clicked.
   */
  public final boolean isEnabled(int i) {
    return !"friends".equals(((UserProfile2)getItem(i)).nickname);
}
}
