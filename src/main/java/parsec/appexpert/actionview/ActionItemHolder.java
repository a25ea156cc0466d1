/*
 * Holds the child views of one row layout, each looked up by id once in the constructor, together
 * with the adapter that created the holder. A field is null when the inflated row has no view with
 * that id.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class ActionItemHolder {
    public TextView titleView, nameView, badgeView, gameView, timeView;
    public ImageView iconView;
    public View outerView;
    /**
     * Adapter that built this holder, kept so code holding only the row can reach it.
     */
    final GuildItemAdapter owner;

    ActionItemHolder(GuildItemAdapter adapter, View view) {
        owner = adapter;
        titleView = (TextView) view.findViewById(R.id.title);
        iconView = (ImageView) view.findViewById(R.id.ico);
        nameView = (TextView) view.findViewById(R.id.name);
        badgeView = (TextView) view.findViewById(R.id.badge);
        gameView = (TextView) view.findViewById(R.id.tvGame);
        timeView = (TextView) view.findViewById(R.id.time);
        outerView = view.findViewById(R.id.outer);
    }
}
