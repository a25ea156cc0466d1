/*
 * Callback that receives a clip's path when its playback stops.
 */
package parsec.appexpert.utils.audio;

public interface OnPlayStopListener{
	public void onPlayStopped(String file);
}
