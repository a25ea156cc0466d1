/*
 * Background load of one page of rooms for a FloatingSetPanel. fetchPage calls getGroupMyList with
 * the task's page and the panel's pageSize and turns each JSON object into a ChatRoom.
 * onPostExecute then restores list visibility, passes a successful page to the callback or rolls
 * the panel back on failure, clears panel.fetching and caps the list height once the adapter
 * counts more than two.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;

import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils2;

final class FetchDataTask extends BaseTask {

	final FloatingSetPanel panel;

	protected FetchDataTask(FloatingSetPanel floatingsetpanel,
			DataCallback datacallback, AppInfo appinfo, int i) {
		super();
		panel = floatingsetpanel;
		callback = datacallback;
		page = i;
		target = appinfo;
	}

	private ArrayList fetchPage() {
		ArrayList arraylist = new ArrayList();
		AppUtils2.logDebug(ActionView.TAG, String.format(
				"FetchDataTask p= %s =%s", new Object[] { Integer.valueOf(page),
						Integer.valueOf(panel.pageSize) }));
		try {
			JSONArray jsonarray = ApiClient2.getInstance(panel.context)
					.getGroupMyList(target, page, panel.pageSize);
			for (int i = 0; i < jsonarray.length(); i++)
				arraylist.add(ChatRoom.fromJson(jsonarray.getJSONObject(i)));

		} catch (Exception exception) {
			// Rows parsed before the throw remain in the returned list; the error is recorded
			// through setError.
			exception.printStackTrace();
			setError(exception);
		}
		return arraylist;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return fetchPage();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ArrayList arraylist = (ArrayList) obj;
		panel.refreshList.setVisibility(View.VISIBLE);
		panel.listView.setVisibility(View.VISIBLE);
		panel.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
		if (panel.page == 0 && (!succeeded || arraylist == null || arraylist.isEmpty()))
			panel.refreshList.setVisibility(View.GONE);
		if (succeeded) {
			callback.onResult(page, arraylist);
		} else {
			panel.adapter.restartAppending();
			// Undoes the increment from cacheInBackground so the same page is asked for next time;
			// a failed page 0 leaves page at -1, which the next load-more turns back into 0.
			panel.page--;
			(new ToastOverlay(panel.context.getApplicationContext(),
					panel.context.getString(R.string.floating_set_failed)))
					.show();
		}
		panel.fetching.set(false);
		panel.refreshList.l();
		panel.adapter.onDataReady();
		
		// Limit the list height to three and a half rows
		if(panel.adapter.getCount() > 2){
			View listItem = panel.adapter.getView(0 , null, panel.refreshList);
			// measure(0, 0) measures with no size limit; a row measuring 80 px sets the list to
			// 280 px.
			listItem.measure(0, 0);
			android.widget.LinearLayout.LayoutParams layoutParams 
			= new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(int)(listItem.getMeasuredHeight()*3.5));
			panel.refreshList.setLayoutParams(layoutParams);
		}
		
	}

	DataCallback callback;
	int page;
	AppInfo target;
}
