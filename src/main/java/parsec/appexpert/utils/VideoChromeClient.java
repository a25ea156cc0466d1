package parsec.appexpert.utils;

import android.media.MediaPlayer;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * The extension of WebChromeClient that also listens to media player events
 * 
 */
public final class VideoChromeClient extends WebChromeClient 
	implements MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnPreparedListener, 
		MediaPlayer.OnCompletionListener, 
		MediaPlayer.OnBufferingUpdateListener, 
		MediaPlayer.OnInfoListener, 
		MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnErrorListener {

	/**
	 * Returning true marks every console message as handled, so none reaches the default logging.
	 */
	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		return true;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		
	}

	/**
	 * Returning false leaves info events unhandled.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		AppUtils.logMessage(this + " onBufferingUpdate");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AppUtils.logMessage(this + " onCompletion");
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		
	}

	/**
	 * Returning false means MediaPlayer goes on to call the completion listener after an error.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		AppUtils.logMessage(this + " onError");
		return false;
	}
}
