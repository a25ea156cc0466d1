/*
 * Plays one voice clip per instance and keeps its row view in step with the playback state. A
 * static map from path to player holds the clip now playing; play stops and clears every entry
 * before starting a new task. play runs a PlayTask2 in the background, the task and stop post
 * action messages to a PlayerHandler2, and the handler sets playState and calls refreshView. The
 * view is held weakly, and attachView can swap it when a different view is bound to the same clip.
 */
package parsec.appexpert.utils.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

public final class VoicePlayer{

	/**
	 * Maps a clip path to its VoicePlayer. play fills the map, and stop, play and stopAll empty
	 * it.
	 */
	static HashMap players=new HashMap();
	public static String TAG="Recorder.AudioPlayer";
	public static int instanceCount=0;
	public PlayTask2 task;
	String startAction="EXTRA_START_PLAY";
	String stopAction="EXTRA_STOP_PLAY";
	String loadingAction="EXTRA_LOADING";
	/**
	 * Starts at -1 before any message. The values are 0 loading, 1 playing and 2 stopped, set by
	 * play and PlayerHandler2.
	 */
	int playState=-1;
	Handler handler=null;
	public int status=0;
	MediaPlayer mediaPlayer=null;
	Context context;
	private WeakReference viewRef;
	public String path;
	OnPlayStopListener listener;
	
	
	/**
	 * Stops each registered player and then empties the map. Exceptions are only printed.
	 */
	public static void stopAll(){
		try{
			for(Iterator it=players.values().iterator();it.hasNext();){
		    	((VoicePlayer)it.next()).stop();	    	
		    }
		    players.clear();
		}catch(Exception e){e.printStackTrace();}
	}
	
	public VoicePlayer(Context context, View view,String path,OnPlayStopListener listener){
		this.context=context;
		viewRef=new WeakReference(view);
		this.path = path;
		this.listener=listener;	
		handler=new PlayerHandler2(this);
	}

	/**
	 * A fresh ViewHolder is built from the current view each time, so a collected view or missing
	 * child views leave the screen unchanged.
	 */
	final void refreshView(){
		View view=(View)viewRef.get();
		ViewHolder holder=new ViewHolder(this,view);
		switch(playState){
		case 0://loading
			if (holder.animView != null) {						
				holder.animView.setImageResource(R.drawable.ico_voicewave_3_s);
			}
			if (holder.loadingView != null) {	
				holder.loadingView.setVisibility(View.VISIBLE);
				AppUtils.showLoading(holder.loadingView);
			}
			break;
		case 1://playing
			if (holder.animView != null) {	
				holder.animView.setImageResource(R.anim.player_small);
				// player_small is an animation list, so its drawable is cast to AnimationDrawable
				// and started.
				AnimationDrawable voiceAnimation = (AnimationDrawable) holder.animView.getDrawable();
				voiceAnimation.start();
			}
			if (holder.loadingView != null) {	
				holder.loadingView.setVisibility(View.GONE);
				AppUtils.clearSpinAnimation(holder.loadingView);
			}
			break;
		case 2://stopped
			if (holder.animView != null) {	
	        	holder.animView.setImageResource(R.drawable.ico_voicewave_3_s);
	        }
			if (holder.loadingView != null) {	
				holder.loadingView.setVisibility(View.GONE);					
				AppUtils.clearSpinAnimation(holder.loadingView);
			}
			break;
		}
	}
	
	
	/**
	 * Attaching the same view again keeps the reference. A different view first clears the
	 * animation on the old one. Either way, refreshView redraws for the current playState.
	 */
	public final void attachView(View view){
		synchronized(listener){
			if(viewRef==null){
				viewRef=new WeakReference(view);
			}else{
				if(viewRef.get()!=view){     				
					View oldView=(View)viewRef.get();      				
					if(oldView!=null){
						oldView.clearAnimation();   
					}
					viewRef.clear();      				
					viewRef=new WeakReference(view);
				}     			
			}   
			refreshView();     			
		}
	}

	/**
	 * Removes this path from the map and posts the stop action, so the view and listener update on
	 * the handler's thread, then stops and releases the player.
	 */
	public final void stop(){
		synchronized(listener){
			try{
				AppUtils2.logDebug(TAG,"stop "+" "+path);
				if(players.containsKey(path)){
					players.remove(path);
				}
				if(handler!=null){
					Bundle arguments=new Bundle();
					arguments.putString("action", stopAction);
					Message msg=new Message();
					msg.setData(arguments);
					handler.sendMessage(msg);
				}
		        if(mediaPlayer!=null){
		            mediaPlayer.stop();
		        }			 
		        if(mediaPlayer!=null){
		            mediaPlayer.release();
		        }
		      
			}catch(Exception e){e.printStackTrace();}
		}
	}

	public final void play(View view){
		synchronized(listener){
    		// True when this path is already registered, that is, when this clip is the one
    		// playing.
    		boolean playing=players.containsKey(path);
    	    for(Iterator it=players.values().iterator();it.hasNext();){
    	    	VoicePlayer voicePlayer=(VoicePlayer)it.next();
    	    	// Every registered player has its task cancelled as well as being stopped, so an
    	    	// earlier clip halts even if it is still downloading.
    	    	voicePlayer.task.cancel2();
    	    	voicePlayer.stop();
    	    }
    	    players.clear();
			// playing the same path again only stops it
			if(!playing){
				if(path!=null){
		     		players.put(path,this);
				}
			    // Setting state 0 before attaching shows the loading look at once, before the
			    // task's own loading message arrives.
			    playState=0;
			    attachView(view);
			    // The task gets the application context, which it uses for the network check and
			    // its error strings.
			    task= new PlayTask2(VoicePlayer.this,GlobalApplication.instance);
		    	TaskExecutor.execute(task,new Object[0]);
			}    			
		}
	}

}
