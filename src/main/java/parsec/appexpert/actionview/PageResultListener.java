/*
 * Receives one loaded page of forum topics together with its page number.
 */
package parsec.appexpert.actionview;

import java.util.ArrayList;

interface PageResultListener {
	void onPageLoaded(int page, ArrayList guilds);
}
