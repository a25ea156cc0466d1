/*
 * Receives one loaded page of apps along with the page offset it was requested for.
 */
package parsec.appexpert.activity;

import java.util.ArrayList;

interface AppsLoadCallback {
	public void onAppsLoaded(int offset, ArrayList apps);
	
}
