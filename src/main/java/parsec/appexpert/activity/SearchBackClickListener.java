/*
 * Back button handler for guild search. It logs the GuildSearch_Click_butn_back analytics event
 * and then finishes the search activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class SearchBackClickListener implements View.OnClickListener {    
	final GuildSearchActivity activity;
	SearchBackClickListener(GuildSearchActivity activity) {
		this.activity=activity;
	}    
	@Override
	public final void onClick(View view) {
        AnalyticsUtils.onEvent(this.activity, "GuildSearch_Click_butn_back");
    	if (this != null) {this.activity.finish();}
    }
}
