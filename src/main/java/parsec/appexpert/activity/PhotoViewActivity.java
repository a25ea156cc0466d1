/*
 * Shows a swipeable full-screen gallery of image URLs taken from the launching intent, opening on
 * the page whose URL matches a second extra. The pager gets a PhotoViewPagerAdapter over the same
 * list. A white page counter is laid over the bottom of the content layout. With no images, the
 * activity finishes before inflating anything.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.adpter.PhotoViewPagerAdapter;
import parsec.appexpert.photoview.HackyViewPager;

public class PhotoViewActivity extends Activity {

	private View rootView;
	private ViewPager viewPager;
	TextView pageCounter;
	/**
	 * Raw list read from the intent. Its entries are compared to currentUrl with equals, and the
	 * adapter casts each one to String.
	 */
	ArrayList images;
	String currentUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		images = (ArrayList) getIntent().getSerializableExtra("EXTRA_IMAGES");
		currentUrl = (String) getIntent().getSerializableExtra("EXTRA_CURENT_POSITION_URL");
		if (images == null || images.isEmpty()) {
			finish();
			return;
		}
		rootView = LayoutInflater.from(this).inflate(R.layout.photo_action, null);
		ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.layout_content);

		// Built in code and added to layout_content below, so the pager is not declared in the
		// photo_action layout.
		viewPager = new HackyViewPager(this);
		viewPager.setAdapter(new PhotoViewPagerAdapter(images));
		int currentPosition = 0;
		// select the page that shows the current url
		for (int i = 0; i < images.size(); i++) {
			// The scan stops at the first match, so with duplicate URLs the earliest page is
			// shown. With no match the pager stays on page 0.
			if (currentUrl.equals(images.get(i))) {
				currentPosition = i;
				viewPager.setCurrentItem(currentPosition);
				break;
			}
		}
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		contentView.addView(viewPager);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		pageCounter = new TextView(this);
		pageCounter.setLayoutParams(params);
		pageCounter.setTextColor(Color.WHITE);
		pageCounter.setGravity(Gravity.CENTER);

		if (images != null && !images.isEmpty()) {
			// getCurrentItem is zero-based, so with 5 images and the match at index 2 the counter
			// reads 3/5.
			pageCounter.setText((viewPager.getCurrentItem() + 1) + "/" + images.size());
		}
		contentView.addView(pageCounter, params);
		setContentView(rootView);
	}

}
