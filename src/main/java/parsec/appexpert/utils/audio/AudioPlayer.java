/*
 * Plays one voice clip for an ImageView and keeps at most one clip running through the static
 * players map, keyed by view. play stops every registered player, then starts a PlayTask in the
 * background unless this view was already playing, so a second tap on the same view only stops it.
 * PlayerHandler swaps the view's icon on start and stop messages; as the handler is created in the
 * constructor, build players on the main thread.
 */
package parsec.appexpert.utils.audio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

/**
 * 录音播放器
 *
 */
public final class AudioPlayer {

    public static String logTag = "Recorder.AudioPlayer";
    public static int instanceCount = 0;

    Context context;
    /**
     * Weak so a player does not keep a recycled or destroyed view alive; setView points it at a
     * new view.
     */
    WeakReference viewRef;
    String source;
    public PlayTask playTask;
    /**
     * Shared by all instances; holds the view currently playing and its player, and is emptied by
     * play and stopAll.
     */
    static HashMap players = new HashMap();
    String startAction;
    String stopAction;
    int flag;
    Thread playThread;
    Handler handler;
    public int playerId;


    public AudioPlayer(final Context context,final ImageView imageView,final String source, final int flag){

        startAction = "EXTRA_START_PLAY";
        stopAction = "EXTRA_STOP_PLAY";
        playerId = 0;
        handler = null;
        this.context = context;
        this.viewRef = new WeakReference(imageView);
        this.source = source;
        this.flag = flag;
        // Each player takes the next sequential id, which play stores in the view's tag.
        playerId = instanceCount;
        instanceCount++;
        handler = new PlayerHandler(this);

    }


    public static void stopAll(){
        try {
            Iterator iterator = players.values().iterator();

            while (iterator.hasNext()) {
                AudioPlayer audioPlayer = (AudioPlayer) iterator.next();

                audioPlayer.stop();
            }

            players.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final String getSource() {
        return source;
    }

    public final void setView(final ImageView imageView) {

        viewRef =  new WeakReference(imageView) ;

    }


    public final void play() {

        ImageView currentView = (ImageView) viewRef.get();
        // Checked before the map is cleared: true means this view was the one playing, so the call
        // acts as a stop only.
        boolean same = players.containsKey(currentView);
        for (Iterator iterator = players.values().iterator(); iterator
                .hasNext();) {
            AudioPlayer audioPlayer = (AudioPlayer) iterator.next();
            audioPlayer.playTask.requestCancel();
            audioPlayer.stop();
        }

        players.clear();
        if (!same) {

            if (currentView != null) {
                currentView.setTag(Integer.valueOf(this.playerId));
                players.put(currentView, this);
            }

            playTask = new PlayTask(this);
            TaskExecutor.execute(this.playTask);

        }
    }



    public final void stop(){


        try {
            ImageView imageView = (ImageView) viewRef.get();

            AppUtils2.logDebug(logTag, "stop  " + imageView.getTag());

            players.remove(imageView);

            // The stop action goes through the handler so the icon changes on the handler's
            // thread; interrupting the play thread ends PcmPlayerThread's loop at its next check.
            Bundle bundle;
            Message message;
            if (this.handler != null) {
                bundle = new Bundle();

                bundle.putString("action", this.stopAction);
                message = new Message();

                message.setData(bundle);

                this.handler.sendMessage(message);
            }


            if (this.playThread != null) {
                playThread.interrupt();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }




    

}
