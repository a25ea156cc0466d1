/*
 * Switches between the fans and follow layouts when the radio selection changes, showing one and
 * hiding the other.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.RadioGroup;

import parsec.appexpert.R;

final class TabCheckListener3 implements
		android.widget.RadioGroup.OnCheckedChangeListener {

    final MembersView owner;
	TabCheckListener3(MembersView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		// Only the left button shows fans. Any other id, including -1 when the selection is
		// cleared, shows follow.
		if (i == R.id.radio_butn_left) {
			owner.fansLayout.setVisibility(View.VISIBLE);
			owner.followLayout.setVisibility(View.GONE);
		} else {
			owner.fansLayout.setVisibility(View.GONE);
			owner.followLayout.setVisibility(View.VISIBLE);
		}
	}
}
