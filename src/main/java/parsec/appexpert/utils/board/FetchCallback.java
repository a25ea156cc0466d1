/*
 * Receives a fetched page number and its items from FetchInfoTask.
 */
package parsec.appexpert.utils.board;

import java.util.ArrayList;

interface FetchCallback {
    void onPageLoaded(int page, ArrayList array);
}
