/*
 * FloatingSetPanel.show sets this on the inner panel view; its onClick has an empty body.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	final FloatingSetPanel panel;
	EmptyClickListener(FloatingSetPanel floatingsetpanel) {
		panel = floatingsetpanel;
	}

	// 拦截面板上的点击，避免触发外层的关闭
	@Override
	public final void onClick(View view) {
	}
}
