/*
 * Turns Section items into JokeItemView rows. A recycled JokeItemView is rebound through the
 * ViewHolder in its tag. Any other convertView is ignored and a new row is built. Every row gets a
 * fresh click listener for its current section.
 */
package parsec.appexpert.fragment.jiajia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.Section;
import parsec.appexpert.utils.views.JokeItemView;

public final class JokeAdapter extends LayoutArrayAdapter
{

	public JokeAdapter(JokeFragment jokefragment, Context context, List list)
	{
		super(context, R.layout.item_effect, list);
		owner = jokefragment;
		this.context = context;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		Section section;
		section = (Section) getItem(i);
		ViewHolder holder;
		if (view != null && (view instanceof JokeItemView))
		{
			holder = (ViewHolder) view.getTag();
			holder.itemView.bind(section);
		} else
		{
			JokeItemView jokeitemview = new JokeItemView(context, section);
			holder = new ViewHolder(this);
			holder.itemView = jokeitemview;
			jokeitemview.setTag(holder);
		}
		// Replaced on each bind, so a recycled row never keeps the listener of the section it
		// showed before.
		holder.itemView.setOnClickListener(new JokeItemClickListener(this, section));
		return holder.itemView;
	}

	final JokeFragment owner;
	Context context;
}
