package parsec.appexpert.actionview;

import java.util.ArrayList;

/**
 * Callback that receives an integer count and an untyped list of results.
 */
interface ResultCallback {
    public abstract void onLoaded(int count, ArrayList results);
}
