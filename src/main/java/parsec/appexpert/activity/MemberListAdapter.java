/*
 * Builds the rows of the members list: each row shows the avatar, nickname and signature, and a
 * click opens the profile. Rows are reused through a MemberViewHolder kept in the view's tag, and
 * every bind sets all of its fields again.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.ImageOptions;

public final class MemberListAdapter extends LayoutArrayAdapter {
    final MembersActivity activity;
    PackageManager packageManager;

    public MemberListAdapter(MembersActivity membersActivity, Context context, List members) {
        super(context, R.layout.item_member_detail, members);
        this.activity = membersActivity;
        this.packageManager = membersActivity.getPackageManager();
    }

    @Override // parsec.appexpert.chat.LayoutArrayAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        UserProfile2 data = (UserProfile2) getItem(position);
        // A new row is inflated only when the list has none to recycle; a recycled row already
        // carries its holder as its tag, so the view lookups are not repeated.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutRes, null);
            holder = new MemberViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // Any failure while binding is printed and the row is returned as far as it was filled, so
        // one bad item does not stop the list.
        try {
            com.a.a.b.f.a().a(data.avatarUrl, holder.avatar, ImageOptions.pictureOptions);
            holder.name.setText(data.nickname);
            holder.desc.setText(data.signature);
            holder.layout.setOnClickListener(new MemberItemClickListener(this, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
