/*
 * Header back button: it logs the header-back analytics event with the view's context, then
 * dismisses the whole action view instead of going back a page.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class HeaderBackClickListenerB implements View.OnClickListener
{
  final WebActionView actionView;

  HeaderBackClickListenerB(WebActionView actionview)
  {
    super();
    actionView = actionview;
  }

  public final void onClick(View view)
  {
    AnalyticsUtils.onEvent(this.actionView.context, "WalkActivity_Click_header_back");
    this.actionView.dismissAll();
  }
}
