/*
 * Turns action messages posted by PlayTask2 and VoicePlayer.stop into play states on the owning
 * VoicePlayer. Loading sets state 0, start sets 1 and stop sets 2, and each is followed by a view
 * refresh. Only the stop action also passes the path to the listener. Each message is handled
 * under the same lock on owner.listener that VoicePlayer's methods take.
 */
package parsec.appexpert.utils.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import parsec.appexpert.utils.AppUtils2;

final class PlayerHandler2 extends Handler{

	final VoicePlayer owner;

	PlayerHandler2(VoicePlayer owner){
		super();
		this.owner=owner;
	}

	@Override
	public final void handleMessage(Message msg){
		synchronized(owner.listener){
			super.handleMessage(msg);
	        Bundle data=msg.getData();
	        String action=data.getString("action");
	        if(action!=null){
	        	if(action.equals(owner.loadingAction)){
					AppUtils2.logDebug(VoicePlayer.TAG,owner.loadingAction+" "+owner.path);
					owner.playState=0;
					owner.refreshView();
				}else if(action.equals(owner.startAction)){
					AppUtils2.logDebug(VoicePlayer.TAG,owner.startAction+" "+owner.path);
					owner.playState=1;    		            
					owner.refreshView();
				}else if(action.equals(owner.stopAction)){
					AppUtils2.logDebug(VoicePlayer.TAG,owner.stopAction+" "+owner.path);
			    	owner.playState=2;
			    	owner.refreshView();
			    	if(owner.listener!=null){
			    		owner.listener.onPlayStopped(owner.path);
			    	}
				}
	        }   
		}
	}
}
