/*
 * Loads one page of the mine tab's forum questions, list type 2, for the fragment's app id and
 * package, and then updates the fragment. The list is shown and its refresh header hidden. On
 * success the items go to the PageCallback; on failure minePage steps back by one. mineFetching is
 * reset at the end of every run.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;

final class MineFetchTask extends BaseTask {
    final BoardFragment board;
    PageCallback callback = null;
    int page;
    
    protected MineFetchTask(BoardFragment board, PageCallback callback, int page) {
        super();
        this.board = board;
        this.callback = callback;
        this.page = page;
    }

    private ArrayList fetch() {
        ArrayList array = null;
        try {
            // Exceptions are printed and swallowed here, leaving array null. onPageLoaded ignores
            // a null array except for resetting the refresh mode.
            array = ApiClient2.getInstance(board.context).getForumQuestions(
                    2, board.app.appId, board.app.pkg, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetch();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList array = (ArrayList) result;

        board.mineRefreshList.setVisibility(View.VISIBLE);
        board.mineListView.setVisibility(View.VISIBLE);
        board.mineLayout.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
        if (succeeded) {
            callback.onPageLoaded(page, array);
        } else {
            // Stepping back lets the next scroll increment request the same page again; a failed
            // page 4, for example, is retried as 4.
            board.minePage--;
        }
        board.mineFetching.set(false);
        board.mineRefreshList.l();
        board.mineAdapter.onDataReady();
    }

}
