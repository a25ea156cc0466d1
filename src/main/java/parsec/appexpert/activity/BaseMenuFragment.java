/*
 * Fragment base that fills a ViewFlipper with clickable banner images for one slide type from
 * AdConfig. When more than one image is added, it starts cycling them after a two-second delay.
 * While the view exists, a content observer stays registered on NotifierProvider.CONTENT_URI; it
 * is registered in onCreateView and unregistered in onDestroyView.
 */
package parsec.appexpert.activity;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.model.AdBanner;
import parsec.appexpert.model.AdConfig;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class BaseMenuFragment extends BaseGameFragment {
	public ViewFlipper flipper;
	private ContentObserver contentObserver = new BaseMenuObserver(this);
	Handler handler = new Handler();

	/**
	 * Clears the flipper first, so calling again with another type replaces the banners rather
	 * than appending to them. Nothing is added if flipper is null or AdConfig.load returns null,
	 * and any exception is printed and swallowed.
	 */
	public final void showCategory(int type) {
		try {
			if (null != flipper) {
				flipper.removeAllViews();
				AdConfig adConfig = AdConfig.load();
				if (null != adConfig) {
					List<AdBanner> list = (List<AdBanner>) adConfig.slides.get(type);
					if (null != list && !list.isEmpty()) {
						// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each banner
						// spans the flipper's width.
						ViewGroup.LayoutParams lpX = new ViewGroup.LayoutParams(-1, -2);
						for (AdBanner ad : list) {
							// Null entries and entries with an empty image URL add no view, so the
							// child count checked below can be smaller than the list size.
							if (null == ad || TextUtils.isEmpty(ad.imgUrl))
								continue;
							ImageView item = new ImageView(activity);
							item.setScaleType(ImageView.ScaleType.CENTER_CROP);
							item.setLayoutParams(lpX);
							com.a.a.b.f.a().a(ad.imgUrl, item, new FragmentImageLoadListener(this, item));
							flipper.addView(item);
							item.setOnClickListener(new BaseMenuClickListener(this, ad));
						}
						// 开始轮播
						if (flipper.getChildCount() > 1) {
							Animation animin = AnimationUtils.loadAnimation(activity, R.anim.push_up_in);
							Animation animout = AnimationUtils.loadAnimation(activity, R.anim.push_up_out);
							// Both animations are set to 400 ms, whatever duration the animation
							// resources define.
							animin.setDuration(400);
							animout.setDuration(400);
							flipper.setInAnimation(animin);
							flipper.setOutAnimation(animout);
							// 延迟两秒轮播
							new Handler().postDelayed(new StartFlippingRunnable(this), 2000);
						} else {
							flipper.stopFlipping();
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onLayoutReady() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// Registered with notifyForDescendants true, so changes under the URI or any path
			// below it reach contentObserver. Registration is skipped while activity is null.
			if (null != activity)
				activity.getContentResolver().registerContentObserver(NotifierProvider.CONTENT_URI, true, contentObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		try {
			// Unregisters before super.onDestroyView, pairing with the registration in
			// onCreateView; exceptions are printed and swallowed.
			if (null != activity)
				activity.getContentResolver().unregisterContentObserver(contentObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}
}
