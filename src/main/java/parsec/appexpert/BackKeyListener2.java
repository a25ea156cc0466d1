/*
 * For the key event with action 0 and code 4, steps the WebActionView's page back when history
 * allows and otherwise dismisses the view; it never consumes the event.
 */
package parsec.appexpert;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener2 implements View.OnKeyListener
{
  final WebActionView actionView;

  BackKeyListener2(WebActionView actionview)
  {
    super();
    actionView = actionview;
  }

  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent)
  {
    if ((keyEvent.getAction() == 0) && (keyCode == 4))
    {
      if ((!this.actionView.isPreviousUrl()) && (this.actionView.webView.canGoBack()) && (!this.actionView.stateFlag))
        this.actionView.webView.goBack();
      else
        this.actionView.dismissAll();
    }
    return false;
  }
}
