package parsec.appexpert.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page counter of PhotoViewActivity in step with the shown page, 1-based ("3/5").
 */
final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoViewActivity activity;

	PhotoPageChangeListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int pixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.pageCounter.setText((position + 1) + "/" + activity.images.size());
	}
}
