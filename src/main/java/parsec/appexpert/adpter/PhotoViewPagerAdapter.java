/*
 * Supplies one page per image URL to a ViewPager. Each page is inflated from photoview_container
 * and shows a spinning loading icon. It then starts a DownloadTask that fetches the large-size
 * form of the URL into a local file, and a PhotoLoadCallback is given the loading view, file name
 * and PhotoView. The inflated layout itself serves as the page key, and it is removed from the
 * container on destroy.
 */
package parsec.appexpert.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.photoview.PhotoView;
import parsec.appexpert.task.DownloadTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

public class PhotoViewPagerAdapter extends PagerAdapter {
	 

	private ArrayList images;

	public PhotoViewPagerAdapter(ArrayList images) {
		this.images = images;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// The page count follows the list's size, so the list must not be null.
		return images.size();
	}

	LayoutInflater inflater;

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		Context mContext = view.getContext();
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View imageLayout = inflater.inflate(R.layout.photoview_container, null);

		final ImageView loadingView = (ImageView) imageLayout.findViewById(R.id.loading);

		AppUtils.startSpinAnimation(loadingView);
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photoview);

		 {

			String url = AppUtils2.toLargeImageUrl((String) images.get(position));
			String localFileName = AppUtils2.getImageFilePath(url);
			// The download runs through TaskExecutor, so this method returns with the spinner
			// still running. The callback gets everything it needs to finish the page later.
			TaskExecutor.execute(new DownloadTask(mContext, new PhotoLoadCallback(this, loadingView, localFileName, imageView)), new String[]{url, localFileName});

		}

		view.addView(imageLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the inflated layout itself as the page object.
		return view == object;
	}

	 
}
