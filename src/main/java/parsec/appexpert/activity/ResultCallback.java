/*
 * Takes one page of guild results with its page number; FetchGuildsTask delivers results to
 * GuildSearchListAdapter through it.
 */
package parsec.appexpert.activity;

import java.util.ArrayList;

interface ResultCallback {
    void onResult(int page, ArrayList guilds);
}
