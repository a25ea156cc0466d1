/*
 * Shows one question with its replies and lets the user answer it with typed text, a picked image
 * or a recorded voice clip. onCreate reads the question from the intent extra, fills the header
 * view, wires the input bar and recorder, then calls loadMore, which runs SaveItemTask with the
 * question and the current page through TopicLoadCallback; addReplyViews appends one view per
 * reply below the header. Every answer builds a Comment carrying the question id and goes through
 * sendReplyChecked, which opens settings first when no one is logged in and otherwise runs
 * SendAnswerTask with a type number: 1 for voice, 2 for text, 3 for an image. Voice answers arrive
 * in onFileReady once the recorder has written a file, and image answers arrive through
 * sendImageReply, called by TransparentActivity.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.model.Comment;
import parsec.appexpert.model.Reply;
import parsec.appexpert.task.SaveItemTask;
import parsec.appexpert.task.SendAnswerTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.CustomLinkUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.audio.AudioPlayer;
import parsec.appexpert.utils.audio.AudioRecorder;
import parsec.appexpert.utils.audio.OnFileReadyListener;

public class TopicDetailActivity extends BaseFragmentActivity implements OnFileReadyListener {

    static final String TAG = TopicDetailActivity.class.getSimpleName();
    public static int counter = 0;

    View loadingView;
    TextView loadMoreText;
    Reply question;
    LinearLayout answersLayout;
    ImageView voiceButton;
    ImageView imageButton;
    EditText inputEdit;
    TextView sendButton;
    EditText emptyEdit;
    TextView speakButton;
    View recordLayout;
    View voiceAnim;
    /**
     * recording and recordReady are set by startRecording and cleared by validateRecording;
     * recordSeconds is checked against the two-second minimum in both validateRecording and
     * onFileReady.
     */
    boolean recording = false;
    boolean recordReady = false;
    int recordSeconds = 0;
    TextView durationText;
    /**
     * Receives the duration messages posted by postRecordDuration, each carrying an int under the
     * key "duration".
     */
    Handler uiHandler = new TopicDurationHandler(this);
    SaveItemTask loadMoreTask;
    /**
     * loadMore starts a task only while loading is false and hasMore is true; it passes page along
     * with the question.
     */
    int page = 0;
    boolean hasMore = true;
    boolean loading = false;
    private View headerView;
    View loadMoreView;
    /**
     * Starts empty and is replaced by each sendImageReply call; sendTextReply copies it into every
     * text reply as the reply's pic.
     */
    String imageUrl = "";
    TopicInputMode inputMode = TopicInputMode.Text;
    AudioRecorder recorder = null;
    /**
     * recordFile holds the recorder's output from stopRecord, and replyFile holds the file
     * accepted in onFileReady; both are deleted and nulled when validateRecording rejects a clip.
     */
    File recordFile = null;
    File replyFile = null;
    /**
     * Created in onCreate; until then stopRecording sends nothing.
     */
    private Handler recordHandler = null;

    /**
     * Picks one of six layouts: the content kind is tested in the order voice, then pic, then
     * text, and the right-hand variant is used only when an account loads and its id equals the
     * reply's ownerId, so replies are also left-hand when no one is logged in. The from, datetime
     * and avatar views are looked up in whichever layout was chosen; any exception, such as one of
     * them missing, makes the method return null, and addReplyViews drops that reply.
     */
    View buildReplyView(Comment item) {
        View retView = null;
        try {
            if (!TextUtils.isEmpty(item.voice)) {

                if (AccountStorage.loadAccount() != null && AccountStorage.getAccountId().equals(item.ownerId)) {
                    retView = getLayoutInflater().inflate(R.layout.item_reply_voice_right, null);
                } else {
                    retView = getLayoutInflater().inflate(R.layout.item_reply_voice_left, null);
                }

                ImageView voice_anim = (ImageView) retView.findViewById(R.id.voice_anim);
                TextView voice_len = (TextView) retView.findViewById(R.id.voice_len);
                View voice = retView.findViewById(R.id.voice);
                View tmp = retView.findViewById(R.id.tmp);

                int duration = item.duration;

                int dura = duration;
                // The weights split the row between the voice bubble and the filler view. Two
                // seconds or less stays 50/50; 10 seconds gives min(10 - 2, 50) = 8, so 58/42;
                // from 52 up to 59 seconds the shift is capped at 50, so 100/0; 60 seconds or more
                // gives 1/0, so the bubble fills the row.
                int[] size = {50, 50};
                if (dura > 2) {
                    if (dura >= 60) {
                        size = new int[]{1, 0};
                    } else {
                        dura = Math.min(dura - 2, 50);
                        size[0] += dura;
                        size[1] -= dura;
                    }
                }

                LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) voice.getLayoutParams();
                param1.weight = size[0];
                voice.setLayoutParams(param1);

                LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) tmp.getLayoutParams();
                param2.weight = size[1];
                tmp.setLayoutParams(param2);

                // The label shows the raw item.duration, not the value capped above.
                voice_len.setText(getString(R.string.audio_format, item.duration));

                retView.findViewById(R.id.voice)
                        .setOnClickListener(new AnswerImageClickListener(this, voice_anim, item));
            } else if (!TextUtils.isEmpty(item.pic)) {
                if (AccountStorage.loadAccount() != null && AccountStorage.getAccountId().equals(item.ownerId)) {
                    retView = getLayoutInflater().inflate(R.layout.item_reply_image_right, null);
                } else {
                    retView = getLayoutInflater().inflate(R.layout.item_reply_image_left, null);
                }

                ImageView image = (ImageView) retView.findViewById(R.id.image);

                // Reply images use the url from toSmallImageUrl, whereas the question header in
                // onCreate uses toNormalImageUrl.
                com.a.a.b.f.a().a(AppUtils2.toSmallImageUrl(item.pic), image, ImageOptions.plainOptions);
                image.setVisibility(View.VISIBLE);
                image.setOnClickListener(new AnswerImageViewClickListener(this, item));
            } else {
                if (AccountStorage.loadAccount() != null && AccountStorage.getAccountId().equals(item.ownerId)) {
                    retView = getLayoutInflater().inflate(R.layout.item_reply_text_right, null);
                } else {
                    retView = getLayoutInflater().inflate(R.layout.item_reply_text_left, null);
                }

                TextView content = (TextView) retView.findViewById(R.id.content);
                content.setText(item.content);
            }

            TextView from = (TextView) retView.findViewById(R.id.from);
            TextView datetime = (TextView) retView.findViewById(R.id.datetime);
            ImageView avatar = (ImageView) retView.findViewById(R.id.avatar);

            from.setText(item.name);
            datetime.setText(item.commitTime);
            com.a.a.b.f.a().a(item.avatarUrl, avatar, ImageOptions.pictureOptions);
        } catch (Exception e) {
            e.printStackTrace();
            retView = null;
        }

        return retView;
    }

    /**
     * Appends a view for every reply in the list to the answers layout.
     */
    void addReplyViews(List<Comment> list) {
        if (list != null && list.size() >= 0) {
            for (Comment item : list) {
                // Null entries are skipped, so the views that are built keep the list's order with
                // those gaps closed.
                if (item != null) {
                    View view = buildReplyView(item);
                    if (view != null) {
                        answersLayout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * TopicSendCallback receives the reply type together with this activity.
     */
    final void sendReply(Comment reply, int replyType) {
        TaskExecutor.execute(new SendAnswerTask(this, new TopicSendCallback(this, replyType)), reply);
    }

    /**
     * Sends the typed text as a reply, together with the current image url.
     */
    void sendTextReply() {
        String text = inputEdit.getText().toString();
        // Only whitespace counts as empty, but the untrimmed text is what gets sent. The current
        // imageUrl goes along, so an image set earlier through sendImageReply is attached too.
        if (TextUtils.isEmpty(AppUtils2.removeWhitespace(text))) {
            sendStringResource(R.string.send_reply_empty);
        } else {
            Comment reply = new Comment();
            reply.id = question.id;
            reply.content = text;
            reply.pic = imageUrl;
            sendReplyChecked(reply, 2);
        }
    }

    /**
     * When no one is logged in, the reply and its type are packed into TopicItemLoadHandler and
     * handed to the settings launcher instead of being sent here.
     */
    final void sendReplyChecked(Comment reply, int replyType) {
        if (!AccountStorage.isLoggedIn()) {
            ActivityLauncher.openSettingsWithHandler(this, new TopicItemLoadHandler(this, reply, replyType));
        } else {
            sendReply(reply, replyType);
        }
    }

    /**
     * Switches the input bar between text input and voice recording.
     */
    void toggleInputMode() {
        // Voice mode hides the text field, the send button and the image button, and moves focus
        // to emptyEdit because inputEdit is gone. Text mode restores all three.
        if (inputMode == TopicInputMode.Text) {
            inputMode = TopicInputMode.Voice;
            inputEdit.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            speakButton.setVisibility(View.VISIBLE);
            emptyEdit.requestFocus();
            voiceButton.setImageResource(R.drawable.selector_chat_keypad);
            imageButton.setVisibility(View.GONE);
        } else {
            inputMode = TopicInputMode.Text;
            inputEdit.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            speakButton.setVisibility(View.GONE);
            inputEdit.requestFocus();
            voiceButton.setImageResource(R.drawable.selector_chat_voice);
            imageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查当前录音时长是否合法(>=2)
     *
     * @return true 合法；false 不合法
     */
    final boolean validateRecording() {
        voiceAnim.clearAnimation();

        recordLayout.setVisibility(View.GONE);
        speakButton.setBackgroundResource(R.drawable.ico_speak);
        speakButton.setTextColor(getResources().getColor(android.R.color.white));
        if (recorder != null) {
            // Polls every 10 ms until recording is false before calling stopRecord, which receives
            // the counted seconds.
            while (recording) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
            }
            recordReady = false;
            recordFile = recorder.stopRecord(recordSeconds);
        }

        boolean ret = true;

        // A missing or empty file, or fewer than two seconds, rejects the clip. For example, with
        // recordSeconds at 1 both files are deleted and nulled, and the audio_min message is shown
        // with 2 as its argument.
        if (recordFile == null || recordFile.length() <= 0 || recordSeconds < 2) {

            if (null != recordFile) {
                recordFile.delete();
                recordFile = null;
            }
            if (null != replyFile) {
                replyFile.delete();
                replyFile = null;
            }
            sendString(getString(R.string.audio_min, 2));
            ret = false;
        } else {
            sendResourceTask(R.string.send_question);
        }
        return ret;
    }

    /**
     * The task is kept in loadMoreTask; with hasMore false or a load already running, the call
     * does nothing.
     */
    final void loadMore() {
        AppUtils.logMessage("loadmore");
        if (!loading && hasMore) {
            loadMoreTask = new SaveItemTask(this, new TopicLoadCallback(this));
            TaskExecutor.execute(loadMoreTask, question, page);
        }
    }

    /**
     * Passes this activity as the target; TransparentActivity later calls sendImageReply on a
     * TopicDetailActivity target with the path of the resized copy.
     */
    void pickImage() {
        ActivityLauncher.openTransparentActivity(this, this);
    }

    /**
     * Shows the recording state and starts the duration and recording threads.
     */
    boolean startRecording() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.wave);
        speakButton.setBackgroundResource(R.drawable.ico_speak_p);
        speakButton.setTextColor(getResources().getColor(R.color.green));
        recordLayout.setVisibility(View.VISIBLE);
        voiceAnim.startAnimation(animation);
        recording = true;
        recordReady = true;
        // Posts a duration of 0 first, so the label starts from zero before the two threads run.
        postRecordDuration(0);
        new TopicRecordThread(this).start();
        new TopicRefreshThread(this).start();
        recording = false;
        return true;
    }

    /**
     * onDestroy and onPause both stop every AudioPlayer, so playback started from a reply bubble
     * ends when the screen is left.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.stopAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.stopAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail);
        question = (Reply) getIntent().getSerializableExtra("EXTRA_MSG_QUESTION");
        // Without the question extra the activity finishes before any view is wired, so nothing
        // below runs.
        if (null == question) {
            finish();
            return;
        }

        TextView header_center = (TextView) findViewById(R.id.header_center);
        TextView header_left = (TextView) findViewById(R.id.header_left);
        TextView header_right = (TextView) findViewById(R.id.header_right);
        header_center.setVisibility(View.VISIBLE);
        header_center.setText(getString(R.string.header_title_topic_detail));
        header_left.setVisibility(View.VISIBLE);
        header_left.setBackgroundResource(R.drawable.header_return);
        header_left.setText("");
        header_left.setOnClickListener(new TopicDetailBackClickListener(this));
        header_right.setVisibility(View.INVISIBLE);

        answersLayout = (LinearLayout) findViewById(R.id.layout_answers);

        // The header is added first, so every reply view appended later sits under it.
        // loadMoreView is inflated and given a click listener, but it is not added to the layout
        // here.
        headerView = getLayoutInflater().inflate(R.layout.topic_header, null);
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
        answersLayout.addView(headerView);

        loadingView = loadMoreView.findViewById(R.id.loading);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.text);

        TextView content = (TextView) headerView.findViewById(R.id.content);
        TextView from = (TextView) headerView.findViewById(R.id.from);
        ImageView image = (ImageView) headerView.findViewById(R.id.image);

        Reply item = question;

        // The movement method makes links in the Html content respond to taps; replaceUrlSpans is
        // called after setText, once the parsed text is in place.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(Html.fromHtml(item.content));

        CustomLinkUtils.replaceUrlSpans(content);

        from.setText(item.tips);

        if (TextUtils.isEmpty(item.pic)) {
            image.setVisibility(View.GONE);
        } else {
            com.a.a.b.f.a().a(AppUtils2.toNormalImageUrl(item.pic), image, ImageOptions.plainOptions);
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new ImageViewClickListener(this, question));
        }

        loadMoreView.setOnClickListener(new TopicRefreshClickListener(this));

        voiceButton = (ImageView) findViewById(R.id.butn_voice);
        imageButton = (ImageView) findViewById(R.id.butn_image);
        inputEdit = (EditText) findViewById(R.id.input_content);
        sendButton = (TextView) findViewById(R.id.butn_send);
        emptyEdit = (EditText) findViewById(R.id.emptyEdit);

        inputEdit.setHint(R.string.answer_input_hint);
        sendButton.setText(R.string.answer_send);

        sendButton.setOnClickListener(new SendTextClickListener(this));
        voiceButton.setOnClickListener(new SendVoiceClickListener(this));
        imageButton.setOnClickListener(new SendImageClickListener(this));
        inputEdit.setOnClickListener(new LoginRequiredClickListener(this));

        speakButton = (TextView) findViewById(R.id.butn_speak);
        recordLayout = findViewById(R.id.layout_record_voice);
        voiceAnim = findViewById(R.id.voice_anim);
        durationText = (TextView) findViewById(R.id.duration);

        // The recorder reports finished files back to onFileReady.
        recorder = new AudioRecorder();
        recorder.setListener(this);
        speakButton.setOnTouchListener(new TopicVoiceTouchListener(this));
        recordHandler = new TopicVoiceHandler(this);
        loadMore();
    }

    /**
     * Recording is not stopped directly: a message whose "action" is EXTRA_STOP_RECORD is sent to
     * recordHandler for it to handle.
     */
    public final void stopRecording() {
        if (null != recordHandler) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "EXTRA_STOP_RECORD");
            Message msg = new Message();
            msg.setData(bundle);
            recordHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onFileReady(File file) {
        // The file must exist, be non-empty and come from at least two counted seconds. The voice
        // field gets the absolute path, and replyFile is kept so validateRecording can delete it
        // later.
        if (file != null && file.exists() && file.length() > 0 && (recordSeconds >= 2)) {
            replyFile = file;
            Comment reply = new Comment();
            reply.id = question.id;
            reply.voice = replyFile.getAbsolutePath();
            reply.duration = recordSeconds;
            sendReplyChecked(reply, 1);
        }
    }

    /**
     * An empty url still replaces imageUrl, which clears the picture from later text replies, but
     * sends nothing.
     */
    public final void sendImageReply(String url) {
        AppUtils.logMessage("setImageUrl");
        imageUrl = url;
        if (!TextUtils.isEmpty(imageUrl)) {
            Comment reply = new Comment();
            reply.id = question.id;
            reply.pic = imageUrl;
            sendReplyChecked(reply, 3);
        }
    }

    public final void postRecordDuration(int duration) {
        // Longer clips are capped for display: 75 is posted as 60.
        if (duration > 60) {
            duration = 60;
        }

        Message msg = new Message();
        Bundle b = new Bundle();
        b.putInt("duration", duration);
        msg.setData(b);
        uiHandler.sendMessage(msg);
    }
}
