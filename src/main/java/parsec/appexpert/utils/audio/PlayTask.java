/*
 * Turns an AudioPlayer's source into a local PCM file in the background and starts playing it. Web
 * sources are cached in the temp directory under a hash of the source; on a miss the clip is
 * downloaded through AudioCache and decoded from iLBC to PCM into that cache file. Local sources
 * have .ilbc replaced by .pcm, which points at the raw file AudioRecorder writes beside the
 * encoded one. Once a file exists, the handler gets the start action and PcmPlayerThread copies
 * the file into an AudioTrack.
 */
package parsec.appexpert.utils.audio;

import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.Md5Hasher;

public final class PlayTask extends AsyncTask {

    final AudioPlayer owner;
    private boolean cancelled;


    public PlayTask(final AudioPlayer audioPlayer) {

        super();
        cancelled = false;
        this.owner = audioPlayer;
    }


    /**
     * Returns true once the play thread has started. It returns false on an empty source, a
     * missing or failed file, cancellation, or an exception. Each cancellation check stops the
     * owner before returning, so the icon resets.
     */
    private Boolean prepareAndPlay()
    {

        Boolean flag = false;
        File file = null;
        try {
            if (this.cancelled) {
                AppUtils2.logDebug(AudioPlayer.logTag, String.format("mCancelled %s=%s", Integer.valueOf(1), Boolean.valueOf(cancelled)));
                this.owner.stop();

                return false;
            }

            if (!TextUtils.isEmpty(owner.source)) {
                // Uppercasing first makes this match http and https in any letter case.
                if (this.owner.source.toUpperCase().startsWith("HTTP")) {

                    // The cache name is the hash of the source plus a fixed suffix, so the same
                    // URL maps to the same temp file and a later play skips the download.
                    String tmpPath = this.owner.source + "/wanyou_tmp_audio.pcm";
                    String tmpName = Md5Hasher.getInstance().md5(tmpPath);

                    File file1 = AudioFiles.getTempFile(tmpName);

                    if (file1 == null) {

                        if (this.cancelled) {
                            AppUtils2.logDebug(AudioPlayer.logTag, String.format("mCancelled %s=%s", Integer.valueOf(2), Boolean.valueOf(this.cancelled)));
                            owner.stop();
                            return false;
                        }
                        // Cancellation is checked on both sides of the download, the slowest step,
                        // so a cancel during it still ends before decoding.
                        file = AudioCache.downloadFile(owner.source);

                        if (cancelled) {
                            AppUtils2.logDebug(AudioPlayer.logTag, String.format("mCancelled %s=%s", Integer.valueOf(3), Boolean.valueOf(cancelled)));
                            owner.stop();
                            return false;
                        }

                        if (file == null) {
                            owner.stop();
                            return false;
                        }

                        File file2 = new File(AudioFiles.getTempDirectory(), tmpName);


                        IlbcEncoder encoder = new IlbcEncoder();
                        try {
                            // A decode failure is logged and the partial file is removed, so the
                            // exists check below rejects it.
                            encoder.decode(new FileInputStream(file), new FileOutputStream(file2));
                        } catch (Exception e) {
                            e.printStackTrace();
                            file2.delete();
                        }

                        file1 = file2;
                    }

                    if (this.cancelled) {
                        AppUtils2.logDebug(AudioPlayer.logTag, String.format("mCancelled %s=%s", Integer.valueOf(4), Boolean.valueOf(cancelled)));
                        this.owner.stop();
                        return false;
                    }
                    if (file1 == null || !file1.exists()) {
                        this.owner.stop();
                        return false;
                    }

                    file = file1;


                } else {

                    // This rewrites owner.source itself, so later getSource calls return the .pcm
                    // path.
                    owner.source = owner.source.replace(".ilbc", ".pcm");
                    file = new File(owner.source);
                }

                try {
                    try {

                        if (file != null && file.exists()) {
                            Bundle bundle;
                            Message message;
                            if (this.owner.handler != null) {
                                bundle = new Bundle();

                                bundle.putString("action", owner.startAction);
                                message = new Message();

                                message.setData(bundle);

                                this.owner.handler.sendMessage(message);
                            }

                            // The track uses the same 8000 Hz rate as AudioRecorder, and its
                            // minimum buffer size also sets the chunk the play thread reads.
                            int minBufferSize = AudioTrack.getMinBufferSize(8000, 2, 2);
                            AudioTrack audioTrack = new AudioTrack(3, 8000, 2, 2, minBufferSize, 1);
                            byte buffer[] = new byte[minBufferSize];
                            // 开始播放
                            audioTrack.play();


                            FileInputStream inputStream = new FileInputStream(file);

                            // Stored on the owner so AudioPlayer.stop can interrupt it.
                            this.owner.playThread = new PcmPlayerThread(this, inputStream, buffer, audioTrack);


                            this.owner.playThread.start();


                        } else {
                            return false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }

                } catch (Throwable throwable) {
                    throw throwable;
                }
                return true;

            }

            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }


    /**
     * Marks the task so its next check stops it, and stops the owner at once, which interrupts a
     * play thread that has already started.
     */
    public final void requestCancel(){

        cancelled = true;
        owner.stop();
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        return prepareAndPlay();
    }


    @Override
    protected final void onPostExecute(Object obj) {
        Boolean result = (Boolean) obj;
        if (!cancelled && !result) {

        }

    }

    @Override
    protected final void onPreExecute() {
    }

}
