/*
 * Switches tabs by raising the wall or mine layout inside the shared lists layout and logging an
 * analytics event; any checked id other than the left button selects the mine tab.
 */
package parsec.appexpert.actionview;

import android.widget.RadioGroup;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ForumActionView owner;

	TabCheckedListener(final ForumActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		if (checkedId == R.id.radio_butn_left) {
			AnalyticsUtils.onEvent(owner.context, "Questions_Click_butnwall");
			owner.wallLayout.bringToFront();
			owner.listsLayout.postInvalidate();
		} else {
			AnalyticsUtils.onEvent(owner.context, "Questions_Click_butnmine");
			owner.mineLayout.bringToFront();
			owner.listsLayout.postInvalidate();
		}
	}
}
