/*
 * View holder that finds a guild search row's icon, name, game text, time and outer views once, so
 * GuildSearchAdapter can rebind a recycled row without searching its view tree again.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

final class GuildSearchHolder {
	final GuildSearchAdapter adapter;
    public ImageView icon;
    public TextView name;
    public TextView time;
    public View outer;
    public TextView gameText;
    
    GuildSearchHolder(GuildSearchAdapter adapter,View view) {
    	this.adapter=adapter;
        this.icon = ((ImageView) view.findViewById(R.id.ico));
        this.name = ((TextView) view.findViewById(R.id.name));
        this.gameText = ((TextView) view.findViewById(R.id.tvGame));
        this.time = ((TextView) view.findViewById(R.id.time));
        this.outer = view.findViewById(R.id.outer);
    }
}
