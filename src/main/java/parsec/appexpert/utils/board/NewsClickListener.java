/*
 * Opens a news item in the browser and marks it as read. The item id goes to
 * ApiClient2.createRequest as parameter id together with m=news_detail, and the URI of the
 * resulting request is opened. When the id is empty, no page is opened. Either way the id is
 * stored through AppPrefs.setNewsDisplayed, and the row's name turns gray at once instead of
 * waiting for the next bind.
 */
package parsec.appexpert.utils.board;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.model.Banner;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppPrefs;

final class NewsClickListener implements OnClickListener {
	final Banner item;
	final NewsViewHolder holder;
	final NewsAdapter owner;

	NewsClickListener(final NewsAdapter owner, final Banner item, NewsViewHolder holder) {
		this.owner = owner;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		AnalyticsUtils.onEvent(owner.owner.context, "MenuAward_Click_item_news");
		String lzUrl = item.id;
		if (!TextUtils.isEmpty(lzUrl)) {
			try {
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("m", "news_detail"));
				params.add(new BasicNameValuePair("id", lzUrl));
                // Only the URI of the built request is used here. Any failure while building or
                // opening it is printed, and the read-marking below still runs.
                lzUrl = ApiClient2.getInstance(GlobalApplication.instance).createRequest(params, "GET").getURI().toString();
                GlobalApplication application = GlobalApplication.instance;
                ActivityLauncher.openBrowser(lzUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AppPrefs.setNewsDisplayed(item.id);
        // The holder was captured at bind time. Each bind replaces the listener, so this holder
        // still shows this item when the click arrives.
        holder.name.setTextColor(owner.owner.context.getResources().getColor(R.color.light_gray1));
	}
}
