/*
 * Watches a text field for ColorfulFragment and calls its updateCounter after every change; the
 * other two TextWatcher callbacks do nothing.
 */
package parsec.appexpert.fragment.jiajia;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
		implements TextWatcher
{

	SearchTextWatcher(ColorfulFragment colorfulfragment)
	{
		owner = colorfulfragment;
	}

	public final void afterTextChanged(Editable editable)
	{
		owner.updateCounter();
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	final ColorfulFragment owner;
}
