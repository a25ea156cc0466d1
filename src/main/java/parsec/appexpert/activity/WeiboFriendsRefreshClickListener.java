package parsec.appexpert.activity;

import android.view.View;

final class WeiboFriendsRefreshClickListener
  implements View.OnClickListener
{
  final WeiboFriendsActivity activity;

  WeiboFriendsRefreshClickListener(WeiboFriendsActivity paramWeiboFriendsActivity)
  {
    this.activity = paramWeiboFriendsActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The refresh button only calls loadFriends; nothing else happens here.
    this.activity.loadFriends();
  }
}
