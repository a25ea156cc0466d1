/*
 * Done button of the Weibo friends screen: logs the event, sets result -1 (Activity.RESULT_OK)
 * with an empty Intent, then finishes, so the caller receives OK with no extras.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class WeiboFriendsDoneClickListener
  implements View.OnClickListener
{
  final WeiboFriendsActivity activity;

  WeiboFriendsDoneClickListener(WeiboFriendsActivity paramWeiboFriendsActivity)
  {
    this.activity = paramWeiboFriendsActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "WeiboFriend_Click_header_back");
    Intent localIntent = new Intent();
    this.activity.setResult(-1, localIntent);
    this.activity.finish();
  }
}
