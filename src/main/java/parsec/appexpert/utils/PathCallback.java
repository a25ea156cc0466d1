/*
 * Callback that is handed a file path through onPathReady.
 */
package parsec.appexpert.utils;

interface PathCallback 
{
	public void onPathReady(String filePath);
}
