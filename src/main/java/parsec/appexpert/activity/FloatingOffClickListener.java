/*
 * Confirm action of the close dialog built by FloatingOnClickListener; it switches the row's app
 * off through the parent listener's shared item and holder.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

final class FloatingOffClickListener
  implements View.OnClickListener
{
  final FloatingOnClickListener parentListener;

  FloatingOffClickListener(FloatingOnClickListener paramFloatingOnClickListener)
  {
    this.parentListener = paramFloatingOnClickListener;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.parentListener.activity, "Floatingset_Click_close_floating");
    // The flag is cleared before saving and broadcasting, so the stored meta and the TOGGLE_APP
    // extras both carry false; the row icon goes back to ico_choose.
    this.parentListener.settingItem.toggle = false;
    AppUtils.saveAppMeta(this.parentListener.activity, this.parentListener.settingItem);
    this.parentListener.itemHolder.toggleView.setBackgroundResource(R.drawable.ico_choose);
    Intent localIntent = new Intent("parsec.appexpert.action.TOGGLE_APP");
    localIntent.putExtra("EXTRA_MSG_PACKAGE", this.parentListener.settingItem.pkg);
    localIntent.putExtra("EXTRA_MSG_TOGGLE", this.parentListener.settingItem.toggle);
    GlobalApplication.instance.sendBroadcast(localIntent);
  }
}
