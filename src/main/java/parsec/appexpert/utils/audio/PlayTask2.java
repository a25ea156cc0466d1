/*
 * Background task that plays the clip at owner.path. It posts a loading message, then uses the
 * local copy from AppUtils2.getAudioFilePath if that is a non-empty file; otherwise it first
 * downloads the URL over HTTP into that path. It then prepares and starts a MediaPlayer stored in
 * owner.mediaPlayer. A start message is posted just before playback, and CompletionListener is
 * hooked up to stop the owner at the end. Any failure stops the owner, deletes the local file and
 * records the error, which onResult shows as a toast unless the task was cancelled.
 */
package parsec.appexpert.utils.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.api2.MessageException;
import parsec.appexpert.task.CallbackTask;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ToastUtils;

@SuppressWarnings({"unused", "rawtypes"})
public final class PlayTask2 extends CallbackTask{
	
	final VoicePlayer owner;

	public PlayTask2(VoicePlayer owner,  Context context) {
		// No task listener is given; results reach onResult through onPostExecute.
		super(null);
		this.owner=owner;
		this.context = context;
	}

	// Volatile because cancel2 sets this flag on the caller's thread while runInBackground reads
	// it on the worker thread.
	private volatile boolean cancelled=false;
	private Context context = null;
	
	@Override
	protected final Boolean runInBackground(Object... params) {
		Boolean ok = true;
		FileOutputStream fos=null;
		String audioFile = "";
		try {
			// The flag is checked here and again before playback starts. A cancelled task stops
			// the owner and returns true, so onResult shows no toast.
			if (cancelled) {
				AppUtils2.logDebug(VoicePlayer.TAG,
						String.format("mCancelled %s=%s",1, cancelled));
				owner.stop();
				return true;
			} else {
				// An empty path counts as success and does nothing, not even the loading message.
				if (TextUtils.isEmpty(owner.path)) {
					ok = true;
					return ok;
				}
				/*
				 * 执行加载动画
				 */
				if (owner.handler != null) {
					Bundle data = new Bundle();
					data.putString("action", owner.loadingAction);
					Message msg = new Message();
					msg.setData(data);
					owner.handler.sendMessage(msg);
				}
				audioFile=AppUtils2.getAudioFilePath( owner.path);
				File f=new File(audioFile);
				// A zero-length local file is treated as absent and downloaded again.
				if(f.exists()&&f.isFile()&&f.length()>0){
					
					owner.mediaPlayer=MediaPlayer.create(owner.context,Uri.parse(audioFile));
				}else{
					// Saving requires mounted external storage; otherwise a MessageException with
					// a localized text becomes the error shown to the user.
					if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				    	throw new MessageException(GlobalApplication.instance.getString(R.string.SdcardUnAvaliableException));
				    }
				    String url = owner.path.replace("http://", "");
				    String host=url.substring(0,url.indexOf("/"));
				    String pathh=url.substring(url.indexOf("/"));
					// download i/o errors are logged and passed on to the outer catch
					DefaultHttpClient client = new DefaultHttpClient();
					try {
						// The scheme and port are fixed at http and 80 for every request.
						HttpHost targetHost = new HttpHost(host, 80,"http");
						HttpHost proxy = new HttpHost("10.0.0.172", 80,"http");
		                HttpGet getRequest = new HttpGet(pathh);
			            

			            // On a CMWAP connection the request is routed through the fixed proxy
			            // host; otherwise it goes out directly.
			            if(ApiClient.isCmwapConnected(this.context)){
			            	client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
			                        proxy);
			            	AppUtils.logDebugMessage(VoicePlayer.TAG,"MP3Player isCmwapNet =true");
			        	}else{
			        		AppUtils.logDebugMessage(VoicePlayer.TAG,"MP3Player isCmwapNet =false");
			        	}
			            HttpResponse response = client.execute(targetHost,
			                    getRequest);
			            
			            InputStream bis = response.getEntity().getContent();
			            
			            int status=response.getStatusLine().getStatusCode();
			            AppUtils.logDebugMessage(VoicePlayer.TAG,"MP3Player StatusCode ="+status);
						// Only a 200 response is saved. Any other status throws, so the outer
						// catch deletes the target file and reports the failure.
						if (status == HttpStatus.SC_OK) {
							fos = new FileOutputStream(audioFile);
							
							byte[] buffer = new byte[1024 * 8];
					        int size = -1;
					        while ((size = bis.read(buffer)) > 0) {
					        	fos.write(buffer, 0, size);
					        	fos.flush();
					        }
					        fos.flush();
					        fos.close();
					        bis.close();
						}else{
							throw new Exception("MP3Player http request error");
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						throw e;
					} catch (IOException e) {
						e.printStackTrace();
						throw e;
					} finally {
						client.getConnectionManager().shutdown();
					}
					// MediaPlayer.create returns null for an unusable file, which leads to the
					// exception below.
					AppUtils2.logDebug(VoicePlayer.TAG,"MP3Player response length="+new File(audioFile).length());
					owner.mediaPlayer=MediaPlayer.create(owner.context,Uri.parse(audioFile));
					AppUtils2.logDebug(VoicePlayer.TAG,"MP3Player mediaPlayer="+owner.mediaPlayer);
				}
				// This second cancellation check comes after the download, which may take long, so
				// a clip cancelled meanwhile is never started.
				if (cancelled) {
					owner.stop();
					return true;
				}
				if(owner.mediaPlayer!=null){
					// MediaPlayer.create returns an already prepared player, and stop moves it to
					// the Stopped state. That is why prepare must follow before start.
					owner.mediaPlayer.stop();
					owner.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
					owner.mediaPlayer.prepare();
					// The start message is posted before start so the view switches to the playing
					// animation as sound begins.
					if(owner.handler!=null){
						Bundle data=new Bundle();									
						data.putString("action",owner.startAction);	
						Message msg=new Message();
						msg.setData(data);
						owner.handler.sendMessage(msg);
					}									
					owner.mediaPlayer.start();
				}else{
					throw new Exception("MP3Player 打开播放器失败 "+new File(audioFile).length());
				}
			}
		} catch (Exception ex) {
			// Stopping the owner returns the view to its stopped look and notifies the listener.
			// Deleting the file, cached or newly downloaded, makes the next attempt fetch it
			// again.
			owner.stop();
			if (!TextUtils.isEmpty(audioFile)) {
				new File(audioFile).delete();
			}
			ex.printStackTrace();
			// error is a field inherited from CallbackTask, and onResult turns it into the toast
			// text.
			error = ex;
			// An IOException whose message contains ENOSPC after its first character is replaced
			// with a storage-full MessageException.
			if (error instanceof IOException && ex.getMessage() != null && ex.getMessage().indexOf("ENOSPC")>0) {
				error=new MessageException(context.getString(R.string.SdcardIsFullException));
			}
			ok = false;
		} finally {
			if (fos != null) {					
				try{
					fos.flush();
					fos.close();
				}catch(Exception e){e.printStackTrace();}
			}
		}
		return ok;
	}
	
	// Stops the owner at once; the flag takes effect at the task's next check.
	public final void cancel2(){
		cancelled=true;
		owner.stop();
	}

	@Override
	protected final void onResult(Boolean ok) {
		// The cancelled check also hides the failure toast when cancel2 stopped playback
		// mid-download and the download then failed.
		if (!cancelled&& !ok) {
			ToastUtils.showToast(
					owner.context,
					AppUtils2.getErrorMessage(owner.context, error,
							R.string.play_voice_failed));
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return runInBackground(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is the Boolean returned by runInBackground through doInBackground.
		onResult((Boolean)result);
	}

	// nothing to prepare before playback starts
	@Override
	protected final void onPreExecute() {}
	
}
