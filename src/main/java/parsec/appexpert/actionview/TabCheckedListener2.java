/*
 * Switches tab pages: when the checked radio button changes, it hides every child of the container
 * and then shows the page view held as the checked button's tag.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class TabCheckedListener2 implements RadioGroup.OnCheckedChangeListener {
	
	final RadioGroup radioGroup;
	final ViewGroup container;

	TabCheckedListener2(ChatActionView cv, ViewGroup vGroup,
			RadioGroup tabRadio) {
		innerHost = cv;
		container = vGroup;
		radioGroup = tabRadio;
	}

	final ChatActionView innerHost;
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setVisibility(View.GONE);
		}

		// Relies on checkedId naming a button inside radioGroup whose tag is a View; if either is
		// missing, this line throws.
		RadioButton button = (RadioButton) radioGroup.findViewById(checkedId);
		((View) button.getTag()).setVisibility(View.VISIBLE);
	}
}
