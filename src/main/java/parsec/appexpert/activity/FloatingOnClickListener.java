/*
 * Toggles whether an app from the settings list is on. Turning it on happens at once, while
 * turning it off first asks for confirmation in a CustomDialog whose OK button runs
 * FloatingOffClickListener with this listener's activity, item and holder. Both paths flip the
 * AppInfo flag, save it with AppUtils.saveAppMeta, swap the toggle icon and broadcast TOGGLE_APP
 * with the package name and the new flag.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

final class FloatingOnClickListener
  implements View.OnClickListener
{
  final SettingActivity activity;
  final AppInfo settingItem;
  final SettingItemHolder itemHolder;

  FloatingOnClickListener(SettingActivity paramSettingActivity, AppInfo paramAppInfo, SettingItemHolder paramSettingItemHolder)
  {
    this.activity = paramSettingActivity;
    this.settingItem = paramAppInfo;
    this.itemHolder = paramSettingItemHolder;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.settingItem.toggle)
    {
      CustomDialog localCustomDialog = new CustomDialog(this.activity);
      localCustomDialog.setConfirmRes(R.string.ok, new FloatingOffClickListener(this));
      // Cancel gets no listener, so nothing here changes the flag, the saved meta or the icon when
      // the user declines.
      localCustomDialog.setCancelRes(R.string.cancel, null);
      localCustomDialog.setMessageText(this.activity.getString(R.string.close_wanyou_dialog, new Object[] { this.settingItem.name }));
      localCustomDialog.show();
    }
    else
    {
      AnalyticsUtils.onEvent(this.activity, "Floatingset_Click_open_floating");
      // The flag is set before saving and broadcasting, so both carry true.
      this.settingItem.toggle = true;
      AppUtils.saveAppMeta(this.activity, this.settingItem);
      this.itemHolder.toggleView.setBackgroundResource(R.drawable.ico_choose_p);
      Intent localIntent = new Intent("parsec.appexpert.action.TOGGLE_APP");
      localIntent.putExtra("EXTRA_MSG_PACKAGE", this.settingItem.pkg);
      localIntent.putExtra("EXTRA_MSG_TOGGLE", this.settingItem.toggle);
      GlobalApplication.instance.sendBroadcast(localIntent);
    }
  }
}
