/*
 * Binds Reply items into item_topic rows for a ForumActionView list and recycles row views through
 * TopicViewHolder. A row's background depends on its position and on the size of the owner's
 * mineData. A click passes the row's Reply through TopicItemClickListener to onItemClick.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.Reply;

public final class TopicListAdapter extends LayoutArrayAdapter {

    final ForumActionView owner;
    PackageManager packageManager;

    public TopicListAdapter(ForumActionView ctx, Context context, List arrays) {
        super(context, R.layout.item_topic, arrays);
        owner = ctx;

        packageManager = context.getPackageManager();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        Reply c = (Reply) getItem(position);

        TopicViewHolder wvh = null;
        // A row is inflated only when no view is offered for reuse; a recycled row carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            wvh = new TopicViewHolder(this, convertView);
            convertView.setTag(wvh);
        } else {
            wvh = (TopicViewHolder) convertView.getTag();
        }

        // Position is compared with mineData, not this adapter's own list, so both must have the
        // same size. Example with 3 items: row 0 is top, row 1 center and row 2 bottom; a single
        // item gets the one background.
        if (owner.mineData.size() == 1) {
            wvh.itemLayout.setBackgroundResource(R.drawable.selector_item_one);
        } else if (position == 0) {
            wvh.itemLayout.setBackgroundResource(R.drawable.selector_item_top);
        } else if (position == owner.mineData.size() - 1) {
            wvh.itemLayout.setBackgroundResource(R.drawable.selector_item_bottom);
        } else {
            wvh.itemLayout.setBackgroundResource(R.drawable.selector_item_center);
        }

        // Only newReply == 1 shows the marker. Any other value hides it, which clears the marker left
        // on a recycled row.
        if (c.newReply == 1)
            wvh.newFlag.setVisibility(View.VISIBLE);
        else
            wvh.newFlag.setVisibility(View.GONE);

        wvh.contentView.setText(Html.fromHtml(c.content));
        wvh.fromView.setText(c.tips);

        // A new listener is set on every bind, so a recycled row reports its current Reply.
        wvh.itemLayout.setOnClickListener(
                new TopicItemClickListener(this, c));
        return convertView;
    }
}
