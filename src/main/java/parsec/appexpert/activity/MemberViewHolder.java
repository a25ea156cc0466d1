/*
 * Holds the avatar, name, description and click-area views of one member row. They are found once
 * when the row is inflated, and MemberListAdapter stores the holder as the row's tag so later
 * binds reuse them.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class MemberViewHolder {
    final MemberListAdapter adapter;
    public ImageView avatar;
    public TextView desc;
    public View layout;
    public TextView name;

    MemberViewHolder(MemberListAdapter memberListAdapter, View convertView) {
        this.adapter = memberListAdapter;
        this.avatar = (ImageView) convertView.findViewById(R.id.avatar);
        this.name = (TextView) convertView.findViewById(R.id.name);
        this.desc = (TextView) convertView.findViewById(R.id.desc);
        this.layout = convertView.findViewById(R.id.layout_item);
    }
}
