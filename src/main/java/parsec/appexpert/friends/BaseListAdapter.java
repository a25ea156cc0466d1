package parsec.appexpert.friends;

import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.task.TaskExecutor;

/**
 * Paging list adapter: wraps the row adapter and, while more pages may follow, adds one loading
 * row at the end. When that row is first shown below the list's rows it asks the subclass for the
 * next page (cacheInBackground); once the page is in, onDataReady drops the loading row so that the
 * next time the end of the list comes into view the following page is asked for. An empty list's
 * first page is asked for by its owner (a search or refresh, page 0): its loading row waits for the
 * owner's answer, and asks only where that answer left the list empty (a failed first page, a
 * reload that found nothing). restartAppending starts the owner's turn again.
 *
 * By default cacheInBackground runs on a worker thread and appendCachedData then runs on the UI
 * thread. After prepare() it runs on the UI thread instead, for subclasses that start their own
 * fetch task and call onDataReady when it ends.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    private final ListAdapter wrapped;
    private final AtomicBoolean keepOnAppending = new AtomicBoolean(true);
    private View pendingView = null;
    private boolean runInBackground = true;
    /** The owner's last answer left the list empty: an empty list's loading row asks for the next page. */
    private boolean answeredEmpty = false;

    public BaseListAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** The row shown at the end of the list while the next page loads. */
    protected abstract View getPendingView(ViewGroup parent);

    /** Asks for the next page; true while more pages may follow. */
    protected abstract boolean cacheInBackground() throws Exception;

    /** Called on the UI thread after a background cacheInBackground succeeded. */
    protected abstract void appendCachedData();

    /** A failed cacheInBackground; the result tells whether to keep the loading row. */
    protected boolean onException(View pendingView, Exception e) {
        Log.e("BaseListAdapter", "Exception in cacheInBackground()", e);
        return false;
    }

    /** Loads run on the calling thread: cacheInBackground only starts the subclass's own task. */
    public void prepare() {
        runInBackground = false;
    }

    public void setKeepOnAppending(boolean keep) {
        keepOnAppending.set(keep);
    }

    /** Shows the loading row again, so the next page is asked for when it comes into view. */
    public void restartAppending() {
        keepOnAppending.set(true);
        answeredEmpty = false;
    }

    /** The page is in: drops the loading row and redraws the list. */
    public void onDataReady() {
        answeredEmpty = wrapped.getCount() == 0;
        pendingView = null;
        notifyDataSetChanged();
    }

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        if (keepOnAppending.get()) {
            return wrapped.getCount() + 1;
        }
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (position >= wrapped.getCount()) {
            return null;
        }
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        if (position >= wrapped.getCount()) {
            return -1;
        }
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (position >= wrapped.getCount()) {
            return false;
        }
        return wrapped.isEnabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == wrapped.getCount()) {
            return IGNORE_ITEM_VIEW_TYPE;
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == wrapped.getCount() && keepOnAppending.get()) {
            if (pendingView == null) {
                pendingView = getPendingView(parent);
                // An empty list waits for the first page its owner asks for, unless the owner's answer left it empty.
                if (position == 0 && !answeredEmpty) {
                    return pendingView;
                }
                if (runInBackground) {
                    TaskExecutor.execute(new AppendTask());
                } else {
                    try {
                        setKeepOnAppending(cacheInBackground());
                    } catch (Exception e) {
                        setKeepOnAppending(onException(pendingView, e));
                    }
                }
            }
            return pendingView;
        }
        return wrapped.getView(position, convertView, parent);
    }

    /** Runs cacheInBackground on a worker thread, then hands the result back on the UI thread. */
    private final class AppendTask extends AsyncTask<Object, Void, Exception> {
        private boolean more;

        @Override
        protected Exception doInBackground(Object... params) {
            try {
                more = cacheInBackground();
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception e) {
            if (e == null) {
                setKeepOnAppending(more);
                appendCachedData();
            } else {
                setKeepOnAppending(onException(pendingView, e));
            }
            onDataReady();
        }
    }
}
