/*
 * Builds the settings list by hand. onCreate fetches the active apps, adds a heading and, when
 * there are no apps, a placeholder. addAppItems then inflates one item_app_setting row per entry
 * into layout_content. The row kind depends on sortOrder: 5 and 7 each show a single text view,
 * while 6 shows an icon, a name and a toggle with a FloatingOnClickListener. A game row's
 * background is chosen from its position as top, centre, bottom or single.
 */
package parsec.appexpert.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ImageOptions;

public class SettingActivity extends BaseActivity {
	static final String TAG = SettingActivity.class.getSimpleName();

	private void addAppItems(ArrayList<AppInfo> apps){
		// Null or empty lists add nothing; onCreate passes at least the heading unless building
		// the list threw.
		if(apps!= null&&apps.size() > 0){
			ViewGroup content = (ViewGroup)findViewById(R.id.layout_content);
			SettingItemHolder holder = null;
			PackageManager pm = this.getPackageManager();
			for (int i = 0; i < apps.size(); i++) {
					AppInfo app = apps.get(i);
					if(app != null){
					// A fresh view is inflated for every entry with no recycling, since rows go
					// straight into a plain ViewGroup.
					View convertView = this.getLayoutInflater().inflate(R.layout.item_app_setting, null);
					holder = new SettingItemHolder(this, convertView);
					// If filling one row throws, the error is printed and that row is skipped,
					// because addView comes after the filling; other rows still appear.
					try {
						// section header
						if(app.sortOrder == 5){
							holder.titleView.setText(app.name);
							holder.titleView.setVisibility(View.VISIBLE);
							holder.emptyView.setVisibility(View.GONE);
							holder.layoutView.setVisibility(View.GONE);
						}else
							// placeholder text
							if(app.sortOrder == 7){
							holder.emptyView.setText(app.name);
							holder.emptyView.setVisibility(View.VISIBLE);
							holder.titleView.setVisibility(View.GONE);
							holder.layoutView.setVisibility(View.GONE);
						}else
							// game entry
							if(app.sortOrder == 6){
								// The installed package's icon comes first. If the lookup throws,
								// for example a NameNotFoundException when the package is not
								// installed, the catch uses app.logo, but only when it is
								// non-empty; otherwise the inflated icon stays.
								try{
									ApplicationInfo ai = pm.getApplicationInfo(app.pkg, 0);
									Drawable icon = ai.loadIcon(pm);
									holder.iconView.setImageDrawable(icon);
								}catch(Exception e){
									if(!TextUtils.isEmpty(app.logo))
										com.a.a.b.f.a().a(app.logo, holder.iconView, ImageOptions.gameOptions);
								}
							holder.nameView.setText(app.name);
							if(app.toggle){
								holder.toggleView.setBackgroundResource(R.drawable.ico_choose_p);
							}else{
								holder.toggleView.setBackgroundResource(R.drawable.ico_choose);
							}
							holder.toggleView.setOnClickListener(new FloatingOnClickListener(this, app, holder));
							// i - 1 <= 0 means i <= 1, and i + 1 > size - 1 means i is the last
							// index. With size 4 (heading plus three games), index 1 gets top, 2
							// centre and 3 bottom; with size 2, index 1 gets the single-item
							// background.
							if(i - 1 <= 0 && i + 1 > apps.size() - 1){
								holder.layoutView.setBackgroundResource(R.drawable.selector_item_one);
							}else
								if(i + 1 > apps.size() - 1){
								holder.layoutView.setBackgroundResource(R.drawable.selector_item_bottom);
							}else
								if(i - 1 <= 0){
								holder.layoutView.setBackgroundResource(R.drawable.selector_item_top);
							}else{
								holder.layoutView.setBackgroundResource(R.drawable.selector_item_center);
							}
						}
						if(convertView != null)
							content.addView(convertView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		TextView header_center = (TextView)this.findViewById(R.id.header_center);
		TextView header_left = (TextView)this.findViewById(R.id.header_left);
		TextView header_right = (TextView)this.findViewById(R.id.header_right);
		
		header_center.setVisibility(View.VISIBLE);
		header_center.setText(getString(R.string.setting_title));
		
		header_left.setVisibility(View.VISIBLE);
		header_left.setBackgroundResource(R.drawable.butn_return);
		header_left.setText("");
		header_left.setOnClickListener(new SettingBackClickListener(this));
		
		header_right.setVisibility(View.INVISIBLE);
		
		// A sortOrder-5 header goes in at index 0 and, when there are no apps, a sortOrder-7 placeholder.
		// addAppItems relies on the first game sitting at index 1.
		ArrayList<AppInfo> processedApps = new ArrayList<AppInfo>();
		// If getActiveApps or the cast throws, processedApps keeps the empty list made above, no
		// heading is added and only the header shows.
		try {
			processedApps = (ArrayList<AppInfo>) AppUtils.getActiveApps();
			if(processedApps == null || processedApps.isEmpty()){
				if(processedApps == null)
					processedApps = new ArrayList<AppInfo>();
				processedApps.add(AppInfo.create(7, getString(R.string.noPlayingGameGotoAdd)));
			}
			processedApps.add(0, AppInfo.create(5, getString(R.string.playingGame)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		addAppItems(processedApps);
	}
}
