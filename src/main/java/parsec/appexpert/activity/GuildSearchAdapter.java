/*
 * List adapter for guild search results that binds a ChatRoom into each recycled row. It sets the
 * avatar, the name in normal style, the game name or a blank, a click listener for the row, and a
 * background picked from the row's place in the list.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

public final class GuildSearchAdapter extends LayoutArrayAdapter {
    final GuildSearchActivity activity;
    
    public GuildSearchAdapter(GuildSearchActivity searchActivity, Context context, List list) {
        super(context, R.layout.guild_item, list);
        this.activity = searchActivity;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        final ChatRoom room = (ChatRoom) getItem(position);
        GuildSearchHolder holder;
        // Rows are reused through the holder kept in the view tag. Every field is set on each
        // call, including blanking the game text, so a recycled row keeps nothing from its
        // previous guild.
        if (itemView == null) {
            itemView = inflater.inflate(layoutRes, null);
            holder = new GuildSearchHolder(this, itemView);
            itemView.setTag(holder);
        }
        else {
            holder = (GuildSearchHolder) itemView.getTag();
        }
        com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(room.avatar), holder.icon, ImageOptions.groupOptions);
        holder.name.setText(room.name);
        holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (room.game != null) {
            holder.gameText.setText(room.game.name);
        } else {
            holder.gameText.setText("");
        }
        holder.outer.setOnClickListener(new GuildItemClickListener(this, room));
        // state 1 means the only row, 2 the last, 3 the first and 4 a middle row. With 3 rows:
        // position 0 gives n=-1 and is 3 (top), position 1 is 4, and position 2 gives i1=3 > 2 and
        // is 2 (bottom). A single row meets both tests and gets 1.
        int state = 0;
        int n = position - 1;
        int i1 = position + 1;
        if(n < 0 && i1 > this.getCount()-1){
            state = 1;
        }else if(i1 > this.getCount()-1){
            state = 2;
        }else if(n < 0){
            state = 3;
        }else{
            state = 4;
        }
        switch(state){
        case 1:
           holder.outer.setBackgroundResource(R.drawable.selector_item_one);
           break;
        case 2:
           holder.outer.setBackgroundResource(R.drawable.selector_item_bottom);
           break;
        case 3:
           holder.outer.setBackgroundResource(R.drawable.selector_item_top);
           break;
        case 4:
           holder.outer.setBackgroundResource(R.drawable.selector_item_center);
           break;
        }
        
        return itemView;
    }
}
