/*
 * Task listener that, on success, calls the recorder's finishRecording, which marks it stopped and
 * passes the .ilbc file to its listener.
 */
package parsec.appexpert.utils.audio;

import parsec.appexpert.task.TaskListener;

final class RecordCallback extends TaskListener {

	final IlbcEncoder encoder;
	final AudioRecorder recorder;
	
	RecordCallback(IlbcEncoder ilbcEncoder, AudioRecorder audioRecorder) {
		super();
		this.encoder = ilbcEncoder;
		this.recorder = audioRecorder;
						
	}

	@Override
	public final void onSuccess(Object obj) {
		this.recorder.finishRecording();
		
	}

}
