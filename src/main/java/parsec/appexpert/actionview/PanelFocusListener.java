/*
 * When the watched view gains focus, hides the first visible panel among rich, face and font in
 * the host's root view, checked in that order; losing focus does nothing.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.R;

final class PanelFocusListener implements View.OnFocusChangeListener {
	
	final ChatActionView innerHost;
	
	PanelFocusListener(ChatActionView cv) {
		innerHost = cv;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Only one panel is hidden per focus gain: if both rich and face are visible, face
			// stays shown.
			if (innerHost.rootView.findViewById(R.id.rich).getVisibility() == View.VISIBLE) {
				innerHost.rootView.findViewById(R.id.rich).setVisibility(View.GONE);
			} else if (innerHost.rootView.findViewById(R.id.face).getVisibility() == View.VISIBLE) {
				innerHost.rootView.findViewById(R.id.face).setVisibility(View.GONE);
			} else if (innerHost.rootView.findViewById(R.id.font).getVisibility() == View.VISIBLE) {
				innerHost.rootView.findViewById(R.id.font).setVisibility(View.GONE);
			}
		}
	}

}
