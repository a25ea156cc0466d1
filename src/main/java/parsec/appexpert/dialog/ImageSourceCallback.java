/*
 * Receives the position the user picked in the image source chooser: 0 for camera, 1 for gallery.
 */
package parsec.appexpert.dialog;

public interface ImageSourceCallback {
	public void onSourceSelected(int which);
}
