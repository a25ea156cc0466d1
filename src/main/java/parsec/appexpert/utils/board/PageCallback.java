/*
 * Receives a fetched page number and its items from WallFetchTask or MineFetchTask.
 */
package parsec.appexpert.utils.board;

import java.util.ArrayList;

interface PageCallback {
    void onPageLoaded(int page, ArrayList array);
}
