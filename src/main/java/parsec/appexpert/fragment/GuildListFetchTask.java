/*
 * Loads one page of guilds for AppGuildFragment through getGroupList(app, page, pageSize), turning
 * each JSON element into a ChatRoom. onPostExecute then shows the grid, hides the title view,
 * merges the result into fragment.guilds and notifies the adapter.
 */
package parsec.appexpert.fragment;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;

import parsec.appexpert.R;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;

final class GuildListFetchTask extends BaseTask {
	final AppGuildFragment fragment;
	int page;

	protected GuildListFetchTask(AppGuildFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	private ArrayList<ChatRoom> loadGuilds() {
		ArrayList<ChatRoom> list = new ArrayList<ChatRoom>();
		try {
			JSONArray dataArray = ApiClient2.getInstance(fragment.getActivity()).getGroupList(fragment.app, page, fragment.pageSize);
			if (dataArray != null) {
				for (int i = 0; i < dataArray.length(); i++) {
					// An exception partway stops the loop and calls setError; the partial list is
					// still returned, and onPostExecute adds it only when succeeded is set.
					list.add(ChatRoom.fromJson(dataArray.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			setError(e);
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadGuilds();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<ChatRoom> list = (ArrayList<ChatRoom>) result;
		fragment.pullRefreshGrid.setVisibility(View.VISIBLE);
		fragment.gridView.setVisibility(View.VISIBLE);
		fragment.rootView.findViewById(R.id.title).setVisibility(View.GONE);
		if (succeeded) {
			if (fragment.page == 0) {
				fragment.guilds.clear();
			}

			fragment.guilds.addAll(list);

			// The empty view is set only for an empty first page (this task's page 0); an empty
			// later page simply adds nothing.
			if (page == 0 && list.size() == 0) {
				fragment.pullRefreshGrid.a(fragment.emptyView);
			}

		} else {
			// Failure decrements fragment.page, for example from 2 to 1, and unlike
			// FriendsFetchTask shows no error message.
			fragment.page -= 1;
		}

		fragment.adapter.notifyDataSetChanged();
		fragment.pullRefreshGrid.l();
	}
}
