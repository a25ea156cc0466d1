/*
 * Click listener that finishes its FriendBringTopActiviity, whichever view it is attached to.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 返回的按钮事件处理
 */
final class FriendBringTopClickListener implements View.OnClickListener {

	final FriendBringTopActiviity activity;
	
	FriendBringTopClickListener(FriendBringTopActiviity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
