/*
 * Receives a fetched page number and its items from FetchStatusTask.
 */
package parsec.appexpert.utils.board;

import java.util.ArrayList;

interface LoadCallback {
    void onPageLoaded(int page, ArrayList array);
}
