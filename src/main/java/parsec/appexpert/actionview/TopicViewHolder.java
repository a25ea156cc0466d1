/*
 * Holds the content, new_flag, from and layout_item views of one item_topic row. They are looked
 * up once when TopicListAdapter inflates the row and kept as its tag, so later binds skip
 * findViewById.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.TextView;

import parsec.appexpert.R;

public final class TopicViewHolder {
    final TopicListAdapter owner;
    public TextView contentView;
    public View newFlag;
    public TextView fromView;
    public View itemLayout;

    TopicViewHolder(
            TopicListAdapter owner,
            View convertView) {
        this.owner = owner;
        contentView = (TextView) convertView.findViewById(R.id.content);
        newFlag = convertView.findViewById(R.id.new_flag);
        fromView = (TextView) convertView.findViewById(R.id.from);
        itemLayout = convertView.findViewById(R.id.layout_item);
    }
}
