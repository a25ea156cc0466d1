/*
 * Header back button of the settings screen: logs the back event, then finishes the activity,
 * following the same pattern as TopicDetailBackClickListener.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class SettingBackClickListener
  implements View.OnClickListener
{
  final SettingActivity activity;

  SettingBackClickListener(SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "Floatingset_Click_header_back");
    this.activity.finish();
  }
}
