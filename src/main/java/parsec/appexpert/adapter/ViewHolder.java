/*
 * Caches the icon, name and toggle views found in an item row, so recycled rows skip the lookups;
 * AppListAdapter keeps it in the row's tag.
 */
package parsec.appexpert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class ViewHolder {

    public TextView name;
    public ImageView icon;
    public View toggle;

    public ViewHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.icon);
        name = (TextView) view.findViewById(R.id.name);
        toggle = view.findViewById(R.id.toggle);
    }
}
