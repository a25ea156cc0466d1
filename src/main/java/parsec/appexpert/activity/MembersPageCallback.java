/*
 * Receives a fetched page, with its page number and list, from MembersFetchTask.
 */
package parsec.appexpert.activity;

import java.util.ArrayList;

interface MembersPageCallback {
    void onPageLoaded(int i, ArrayList arrayList);
}
