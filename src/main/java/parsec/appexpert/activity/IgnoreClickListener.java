/*
 * Click listener whose onClick is empty, so the view it is set on takes clicks and does nothing
 * with them.
 */
package parsec.appexpert.activity;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {
	final GuildSearchActivity activity; 
	
	IgnoreClickListener(GuildSearchActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View view) {}
}
