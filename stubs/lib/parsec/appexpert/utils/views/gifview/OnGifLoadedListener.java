// Part of the stand-in for the GIF view library the app keeps in its package (parsec.appexpert.utils.views.gifview):
// told when a GifView has decoded the GIF it was given and can play it.
package parsec.appexpert.utils.views.gifview;

public interface OnGifLoadedListener {
    void onGifLoaded();
}
