package parsec.appexpert.actionview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Guild rows showing avatar, name, game and unread badge. A section title appears wherever the
 * joined state differs from the row above.
 */
public final class GuildItemAdapter extends LayoutArrayAdapter {

    final GuildActionView owner;
    PackageManager packageManager;

    public GuildItemAdapter(GuildActionView ctx, Context context, List arrays) {
        super(context, R.layout.guild_item, arrays);
        owner = ctx;

        packageManager = context.getPackageManager();
    }

    // -1 when the position is outside the list
    private int getJoinedFlag(int position) {
        int flag = -1;
        try {
            // Any exception, such as a position outside the list, gives -1.
            ChatRoom guild = (ChatRoom) owner.guilds.get(position);
            flag = guild.isJoin;
        } catch (Exception e) {
        }

        return flag;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ChatRoom guild = (ChatRoom) getItem(position);
        ActionItemHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(
                    layoutRes, null);
            vh = new ActionItemHolder(this, convertView);
            convertView.setTag(vh);
        } else {
            vh = (ActionItemHolder) convertView.getTag();
        }

        com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(guild.avatar), vh.iconView, ImageOptions.groupOptionsPlain);

        vh.nameView.setText(guild.name);
        vh.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (guild.game != null) {
            vh.gameView.setText(guild.game.name);
        }
        int badge = NotifierProvider.getUnreadCountForGroup(owner.context, guild);
        // A zero or negative unread count hides the badge and empties its text.
        if (badge <= 0) {
            vh.badgeView.setText("");
            vh.badgeView.setVisibility(View.GONE);
        } else {
            vh.badgeView.setText(String.valueOf(badge));
            vh.badgeView.setVisibility(View.VISIBLE);
        }

        // section title where the joined state changes from the previous row
        int tripFlag = 0;
        int flag = getJoinedFlag(position);
        // Row 0 is compared with position -1, which always gives -1, so the first row always gets
        // a title. Flags 1, 1, 0 put my_guild_desc on row 0 and other_guild_desc on row 2.
        if (getJoinedFlag(position - 1) != flag) {
            if (flag == 1) {
                tripFlag = R.string.my_guild_desc;
            } else {
                tripFlag = R.string.other_guild_desc;
            }
        }
        // The title is hidden whenever the state matches the row above. Recycled rows need this to
        // drop an old title.
        if (tripFlag == 0) {
            vh.titleView.setVisibility(View.GONE);
        } else {
            vh.titleView.setVisibility(View.VISIBLE);
            vh.titleView.setText(tripFlag);
        }
        int prev = position - 1;
        int next = position + 1;
        // Corners follow the neighbours. With getCount() of 1 the row is both first and last, so
        // it gets the single-item background.
        if (prev < 0 && next > getCount() - 1) {
            vh.outerView.setBackgroundResource(R.drawable.selector_item_one);
        } else if (next > getCount() - 1) {
            vh.outerView.setBackgroundResource(R.drawable.selector_item_bottom);
        } else if (prev < 0) {
            vh.outerView.setBackgroundResource(R.drawable.selector_item_top);
        } else {
            vh.outerView.setBackgroundResource(R.drawable.selector_item_center);
        }

        // Set on the whole row and replaced on every bind, so the click acts on the guild now
        // shown.
        convertView.setOnClickListener(
                new GuildJoinClickListener(this, guild));
        return convertView;
    }
}
