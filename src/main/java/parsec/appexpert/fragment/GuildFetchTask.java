package parsec.appexpert.fragment;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.NotifierProvider;

final class GuildFetchTask extends BaseTask {
	int page;
	final MenuGuildFragment fragment;

	protected GuildFetchTask(MenuGuildFragment owner, int page) {
		fragment = owner;
		this.page = page;
	}

	/**
	 * Runs off the main thread; returns whatever guilds were parsed, even when a later step
	 * throws.
	 */
	private ArrayList fetchGuilds() {
		ArrayList<ChatRoom> guilds = new ArrayList<>();
		AppUtils2.logDebug(MenuGuildFragment.TAG,
				String.format("FetchDataTask p= %s =%s", page, fragment.pageSize));
		try {
			JSONArray jsonArr = ApiClient2.getInstance(fragment.activity).getGroupMyList(fragment.app, this.page,
					fragment.pageSize);
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++) {
					guilds.add(ChatRoom.fromJson(jsonArr.getJSONObject(i)));
				}
			}
			// Builds a comma list of usable ids, e.g. ids a, b and c give "a,b,c"; rooms that are
			// null or have an empty id are skipped.
			StringBuffer sb = new StringBuffer();
			if (!guilds.isEmpty()) {
				for (ChatRoom guild : guilds) {
					if (guild != null && !TextUtils.isEmpty(guild.id)) {
						if (!TextUtils.isEmpty(sb)) {
							sb = sb.append(",").append(guild.id);
						} else {
							sb.append(guild.id);
						}
					}
				}
			}
			// Reached only when the request and parsing did not throw; an empty list passes "".
			NotifierProvider.deleteGroupsNotIn(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is recorded and the parsed part is still returned; onPostExecute checks
			// succeeded before using it.
			setError(e);
		}
		return guilds;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchGuilds();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList guilds = (ArrayList) result;
		if (fragment.pullRefreshList != null) {
			fragment.pullRefreshList.setVisibility(View.VISIBLE);
		}
		if (fragment.listView != null) {
			fragment.listView.setVisibility(View.VISIBLE);
		}
		fragment.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
		if (succeeded) {
			// Page 0 replaces the list; later pages append to it.
			if (fragment.page == 0) {
				fragment.items.clear();
			}
			// Unread counts are stored in rank before sorting, so any ordering that reads rank
			// sees current counts.
			for (ChatRoom chatRoom : (ArrayList<ChatRoom>) guilds) {
				chatRoom.rank = NotifierProvider.getUnreadCountForGroup(fragment.activity, chatRoom);
			}
			Collections.sort(guilds);
			if (guilds.size() > 0) {
				// The subtitle row is inserted after sorting so the sort cannot move it off the
				// top.
				guilds.add(0, ChatRoom.ofName(fragment.activity.getString(R.string.guild_subtitle)));
				fragment.items.addAll(guilds);
			} else {
				if (fragment.pullRefreshList != null) {
					fragment.pullRefreshList.a(fragment.emptyView);
				}
			}
		} else {
			// On failure the page counter steps back by one, so the failed page does not count as
			// loaded.
			fragment.page = fragment.page - 1;
			showError(fragment.activity, R.string.guild_refresh_failed);
		}
		// Clears the in-flight flag before refreshing, so another fetch may start.
		fragment.fetching.set(false);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.pullRefreshList != null) {
			fragment.pullRefreshList.l();
		}
	}
}
