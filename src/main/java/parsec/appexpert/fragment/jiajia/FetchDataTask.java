/*
 * Loads one page of jokes for a category in the background and applies it to the owning
 * JokeFragment. fetchPage runs off the main thread, asks ApiClient2 for the page and passes page 0
 * to database.replaceJokes. onPostExecute then makes the list visible and sets the prompt. On
 * success it hands the page to the callback; on failure it steps pageIndex back. It then clears
 * the owner's isFetching flag. A task marked by cancel() skips all of onPostExecute, so it neither
 * touches the views nor clears isFetching.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;
import android.text.TextUtils;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.AppUtils2;

final class FetchDataTask extends BaseTask
{

	protected FetchDataTask(JokeFragment fragment, DataCallback callback, String categoryId, int page)
	{
		owner = fragment;
		cancelled = false;
		this.callback = callback;
		this.page = page;
		this.categoryId = categoryId;
	}

	private ArrayList fetchPage()
	{
		// Starts as an empty list, so a failed request still returns a non-null, empty result.
		ArrayList result = new ArrayList();
		AppUtils2.logDebug(JokeFragment.TAG, String.format("FetchDataTask p= %s =%s", new Object[] {
			Integer.valueOf(page), Integer.valueOf(owner.pageSize)
		}));
		try
		{
			result = ApiClient2.getInstance(owner.activity).getJokeDuan(categoryId, page);

			if (page == 0)
			{
				owner.database.replaceJokes(owner.activity, categoryId, result);
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			setError(exception);
		}
		return result;
	}

	protected final void cancel()
	{
		cancelled = true;
	}

	protected final Object doInBackground(Object aobj[])
	{
		return fetchPage();
	}

	protected final void onPostExecute(Object obj)
	{
		ArrayList arraylist = (ArrayList) obj;
		if (!cancelled)
		{
			owner.pullRefreshList.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.VISIBLE);
			owner.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);

			// promptText is static and only built while empty, so the first page loaded fixes it;
			// e.g. name "Cold" and 12 items pass "Cold12" as the format argument.
			if (!TextUtils.isEmpty(JokeFragment.promptText))
			{
				owner.promptView.setText(JokeFragment.promptText);
			}
			else if (arraylist != null)
			{
				int size = arraylist.size();
				JokeFragment.promptText = owner.activity.getString(R.string.zhongkuohao, owner.selectedItem.name + size);
				owner.promptView.setText(JokeFragment.promptText);
			}

			if (super.succeeded)
			{
				callback.onPageLoaded(page, arraylist);
				owner.jokeAdapter.onDataReady();
			}
			else
			{
				owner.jokeAdapter.onDataReady();
				// Undoes the increment made by cacheInBackground, so the same page is asked for again
				// next time.
				owner.pageIndex--;
			}
			owner.isFetching.set(false);
			owner.pullRefreshList.l();
		}
	}

	DataCallback callback;
	String categoryId;
	private boolean cancelled;
	int page;
	final JokeFragment owner;
}
