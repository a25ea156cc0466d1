package parsec.appexpert.utils.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

/**
 * Holds a tortavio row's child views. They are looked up once per inflated row and kept in the
 * view's tag.
 */
public final class TortavioViewHolder {
	final TortavioBoard board;
	
    public TortavioViewHolder(TortavioBoard fragment, View rootView) {
    	this.board = fragment;
    	itemLayout = rootView.findViewById(R.id.layout_item);
        titleView = (TextView)rootView.findViewById(R.id.title);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);        
        nameView = (TextView) rootView.findViewById(R.id.name);
        descView = (TextView) rootView.findViewById(R.id.desc);
        followButton = (TextView) rootView.findViewById(R.id.butn_follow);
    }
    
    public View itemLayout;
    public TextView titleView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView descView;
    public TextView followButton;
}
