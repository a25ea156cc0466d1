/*
 * Column names for notifier queries: getProjection builds a new list that holds only notifyId,
 * while BaseColumns supplies _id.
 */
package parsec.appexpert.xmpp.muc;

import android.provider.BaseColumns;

import java.util.ArrayList;

public final class NotifierColumns implements BaseColumns {

    public static ArrayList getProjection() {
        ArrayList al = new ArrayList();
        al.add("notifyId");
        return al;
    }

}
