package parsec.appexpert.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.utils.AppUtils2;

/**
 * Paging wrapper for GuildInviteAdapter with a spinning loading row. cacheInBackground here
 * starts no task. It only advances pageOffset and sets fetching, which stays set until cleared
 * elsewhere, so later calls return false.
 */
final class GuildInviteAppsAdapter extends BaseListAdapter {
	final GuildInviteActivity activity;

	GuildInviteAppsAdapter(GuildInviteActivity act, ArrayList paramList) {
		super(new GuildInviteAdapter(act, act, paramList));
		this.activity = act;
		// Two full turns about the view's centre every 1200 ms, repeating forever.
		spinAnimation = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1, 0.5F);
		spinAnimation.setInterpolator(GuildInviteActivity.linearInterpolator);
		spinAnimation.setDuration(1200L);
		spinAnimation.setRepeatMode(1);
		spinAnimation.setRepeatCount(-1);

	}

	private RotateAnimation spinAnimation = null;
	
	@Override
	protected void appendCachedData() {
	}

	@Override
	protected View getPendingView(ViewGroup paramViewGroup) {
		View localView = activity.getLayoutInflater().inflate(
				R.layout.item_loading, null);
		View localImageView = localView
				.findViewById(R.id.pull_to_refresh_image);
		localImageView.setVisibility(View.VISIBLE);
		localImageView.startAnimation(spinAnimation);
		return localView;
	}
	@Override
	protected boolean onException(View convertView, Exception error) {
		return super.onException(convertView, error);
	}

	@Override
	protected boolean cacheInBackground() {
		boolean fetching = false;
		AppUtils2.logDebug(GuildInviteActivity.TAG,
				String.format("cacheInBackground() isFectching= %s",
						activity.fetching));
		// Only the first call while fetching is clear advances pageOffset and reports that a fetch
		// started.
		if (!activity.fetching.get()) {
			activity.fetching.set(true);
			activity.pageOffset++;
			fetching = true;
		}
		return fetching;
	}

	@Override
	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		return super.getView(paramInt, convertView, paramViewGroup);
	}
}
