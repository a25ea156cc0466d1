/*
 * Encodes recorded audio in the background. It drains raw frames from the shared
 * IlbcEncoder.byteList in order, encodes each with FrameCodec and writes and flushes the result to
 * the output stream. It sleeps while the list is empty and recording continues, and it ends once
 * the list is empty and recording has stopped.
 */
package parsec.appexpert.utils.audio;

import java.io.OutputStream;

import parsec.appexpert.task.CallbackTask;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.audio.codec.FrameCodec;

@SuppressWarnings("rawtypes")
final class EncodeTask extends CallbackTask{

	final IlbcEncoder owner;
	AudioRecorder state;
	OutputStream output;

	public EncodeTask(IlbcEncoder owner,TaskListener listener,AudioRecorder state,OutputStream output){
		super(listener);
		this.owner=owner;
		this.state=state;
		this.output=output;
	}

	@Override
	protected final Boolean runInBackground(Object... params){
		try{
			byte[] encoded=new byte[owner.frameSize*2];
			FrameCodec frame=new FrameCodec(owner.config);
			AppUtils2.logDebug(owner.logTag,"start runEncoder."+owner.running);
			while(owner.running){
				if(IlbcEncoder.byteList!=null){
					AppUtils2.logDebug(owner.logTag,"BYTE_LIST.size:"+IlbcEncoder.byteList.size());
				}
				if(IlbcEncoder.byteList==null||IlbcEncoder.byteList.isEmpty()){
					// Stopping only when the list is also empty means frames queued before
					// recording stopped are still encoded.
					if(!state.recording){
						owner.running=false;
						AppUtils2.logDebug(owner.logTag,"break.");
						return true;
					}else{
						Thread.sleep(500);
					}
				}else{
					byte[] bytes=(byte[])IlbcEncoder.byteList.get(0);
					// The lock is an interned string literal, so it is shared with any other code
					// in the process that synchronizes on the same literal.
					synchronized("AUDIO_ENCODE_LOCK"){
						IlbcEncoder.byteList.remove(0);
					}
					int encodeSize=frame.encode(encoded, bytes, 0);
					output.write(encoded,0,encodeSize);
					output.flush();
				}
			}
			output.flush();
		}catch(Exception e){e.printStackTrace();
			AppUtils2.logError(owner.logTag,e);
		}finally{
			AppUtils2.logDebug(owner.logTag,"end runEncoder.");
		}
		// The method returns true only on the normal end. It returns false when owner.running was
		// cleared from elsewhere or when an exception ended the loop.
		return false;
	}
			
	@Override
	protected final Object doInBackground(Object[] params){
		return runInBackground(params);
	}

}
