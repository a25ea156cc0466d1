/*
 * Callback interface that hands over a File once it is ready for use.
 */
package parsec.appexpert.utils.audio;

import java.io.File;

public interface OnFileReadyListener{
	public void onFileReady(File file);
}
