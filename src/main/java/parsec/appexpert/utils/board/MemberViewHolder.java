/*
 * Holds the child views of one member row. They are looked up once by id in the constructor, so
 * MemberListAdapter can rebind a recycled row without searching again.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

public final class MemberViewHolder {
	final RankFragment2 board;
	
    public MemberViewHolder(RankFragment2 fragment, View rootView) {
    	this.board = fragment;
    	itemLayout = rootView.findViewById(R.id.layout_item);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);        
        nameView = (TextView) rootView.findViewById(R.id.name);
        descView = (TextView) rootView.findViewById(R.id.desc);

        // tip1 and tip2 receive the member's prestigeNum and prestige in MemberListAdapter.
        tip1View = (TextView)rootView.findViewById(R.id.tip1);
        tip2View = (TextView)rootView.findViewById(R.id.tip2);
    }
    
    public TextView nameView;
    public TextView descView;
    public ImageView avatarView;
    public View itemLayout;

    public TextView tip1View;
    public TextView tip2View;
}
