/*
 * Keeps a row's JokeItemView; JokeAdapter stores it as that view's tag.
 */
package parsec.appexpert.fragment.jiajia;

import parsec.appexpert.utils.views.JokeItemView;

public final class ViewHolder
{

	public ViewHolder(JokeAdapter adapter)
	{
		owner = adapter;
	}

	JokeItemView itemView;
	final JokeAdapter owner;
}
