/*
 * Background task that loads one page of voice jokes for a category and then updates the
 * fragment's list views. For the category equal to AppConfig.defaultNetworkName, only a page of 0
 * or less is read from JiaJiaDao; other pages come back empty. Any other category is fetched
 * through ApiClient2, and its page 0 also replaces the stored jokes for that category. Unless
 * cancelLoad was called, onPostExecute shows the list, passes the page to the callback on success
 * and clears the fragment's isFetching flag.
 */
package parsec.appexpert.fragment.jiajia;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.db.JiaJiaDao;

final class VoiceJokeLoadTask extends BaseTask
{

    protected VoiceJokeLoadTask(final VoiceJokeFragment fragment, final VoiceJokeLoadCallback voicejokeloadcallback, final String category, final int page)
    {
        super();
        this.fragment = fragment;
        cancelled = false;
        callback = voicejokeloadcallback;
        this.page = page;
        this.category = category;
    }

    private ArrayList loadList()
    {
        // The empty list is what is returned when no branch assigns one or a call throws first.
        ArrayList list = new ArrayList();
        try
        {
            if(category.equals(AppConfig.defaultNetworkName))
            {
                if(page <= 0)
                {
                    final JiaJiaDao jokeDao = fragment.jokeDb;
                    list = JiaJiaDao.getVoiceJokes(fragment.category.id);
                }
            }
            else
            {
                list = ApiClient2.getInstance(fragment.activity).getVoiceJokeList(category, page);
                // Only page 0 is written back, replacing the stored jokes for this category.
                if(page == 0)
                {
                    final JiaJiaDao jokeDao = fragment.jokeDb;
                    JiaJiaDao.replaceVoiceJokes(fragment.activity, category, list);
                }
            }
        }
        catch(final Exception e)
        {
            e.printStackTrace();
            // Errors are recorded with setError, and the method still returns whatever list was
            // assigned before the throw.
            setError(e);
        }
        return list;
    }

    protected final void cancelLoad()
    {
        // Only sets a flag: the background load keeps running, but onPostExecute then skips every
        // update.
        cancelled = true;
    }

    @Override
    protected final Object doInBackground(final Object params[])
    {
        return loadList();
    }

    @Override
    protected final void onPostExecute(final Object result)
    {
        final ArrayList list = (ArrayList)result;
        if(!cancelled)
        {
            fragment.refreshList.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
            // promptText is static, so once set it is reused as is by later loads. Otherwise the
            // first load with a non-null list builds it from the category name and the list size.
            if(!TextUtils.isEmpty(VoiceJokeFragment.promptText))
                fragment.promptView.setText(VoiceJokeFragment.promptText);
            else
            if(list != null)
            {
                final int size = list.size();
                VoiceJokeFragment.promptText = fragment.activity.getString(R.string.voice_joke_desc,
                    fragment.category.name + size);
                fragment.promptView.setText(VoiceJokeFragment.promptText);
            }
            // onDataReady is called in both branches; only a successful load reaches the callback.
            if(succeeded)
            {
                callback.onVoiceJokesLoaded(page, list);
                fragment.listAdapter.onDataReady();
            } else
            {
                fragment.listAdapter.onDataReady();
                // A failed page undoes the increment made in cacheInBackground so the same page is
                // requested again next time.
                fragment.pageIndex--;
            }
            // The flag is cleared only after a load that was not cancelled.
            fragment.isFetching.set(false);
            if(fragment.refreshList != null)
            {
                // The refresh list's l method is called last, after all list state has been
                // updated.
                fragment.refreshList.l();
                return;
            }
        }
    }

    private boolean                      cancelled;
    VoiceJokeLoadCallback                callback;
    String                               category;
    int                                  page;
    final VoiceJokeFragment              fragment;
}
