/*
 * Shows one forum topic in a floating window with its answers below it, and lets the user post
 * text, image or voice answers. show() builds the views, wires this package's listener classes to
 * them and starts the first page load; present() and dismiss() add and remove the root view and
 * keep the static instance in step. Voice answers go from SpeakTouchListener through
 * RecorderThread and RecordTimerThread2, which share recordActive, recordBusy and recordSeconds
 * with this class, then to finishRecording and the recorder's onFileReady callback. Sends run
 * through SendAnswerTask and SendAnswerCallback, and page loads through SaveItemTask and
 * LoadMoreCallback.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.model.Comment;
import parsec.appexpert.model.Reply;
import parsec.appexpert.task.SaveItemTask;
import parsec.appexpert.task.SendAnswerTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.CustomLinkUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.audio.AudioPlayer;
import parsec.appexpert.utils.audio.AudioRecorder;
import parsec.appexpert.utils.audio.OnFileReadyListener;

public final class QuestionDetailView extends ActionView implements
		OnFileReadyListener {
	/**
	 * Forum view that opened this one; when it is non-null, back actions present it again and
	 * close actions show the floating window.
	 */
	ForumActionView callback;
	View rootView;
	LinearLayout answersLayout;
	private View headerView;
	View loadMoreView;
	View loadingView;
	TextView loadMoreText;
	/**
	 * Set in show(); present and dismiss both use it, so they must come after show.
	 */
	WindowManager windowManager12;
	ImageView voiceButton;
	ImageView imageButton;
	EditText inputEdit;
	TextView sendButton;
	EditText emptyEdit;
	InputMode inputMode = InputMode.Text;
	TextView speakButton;
	View recordLayout;
	View voiceAnimView;
	/**
	 * True while SpeakTouchListener starts the recorder threads; finishRecording waits for it to
	 * clear before it stops the recorder.
	 */
	boolean recordBusy = false;
	/**
	 * Keeps RecordTimerThread2 counting; finishRecording clears it, and so does the timer once the
	 * count passes 60.
	 */
	boolean recordActive = false;
	/**
	 * Whole seconds recorded so far, written by RecordTimerThread2; a clip needs at least 2 to be
	 * sent.
	 */
	int recordSeconds = 0;
	/**
	 * Passed with the topic to SaveItemTask as the offset of the next page.
	 */
	int pageOffset = 0;
	boolean hasMore = true;
	/**
	 * loadMore starts a request only when loading is false and hasMore is true.
	 */
	boolean loading = false;
	/**
	 * URL from sendImageAnswer; text sends attach it as their pic until a successful send sets it
	 * to null.
	 */
	String imageUrl = "";
	/**
	 * Created in show() with this view as its listener, so onFileReady receives the finished file.
	 */
	AudioRecorder recorder = null;
	/**
	 * File returned by stopRecord; it is deleted and set to null when the clip is empty or too
	 * short.
	 */
	File voiceFile = null;
	/**
	 * Holds the recorded file once onFileReady accepts it; a rejected clip deletes it.
	 */
	File imageFile = null;
	TextView durationView;
	SaveItemTask loadMoreTask;
	private Handler stopHandler = null;
	/**
	 * Receives each duration bundle posted by updateDuration.
	 */
	Handler durationHandler = new DurationHandler(this);
	Context context;
	Reply topic;
	/**
	 * Set when present adds the window and cleared when dismiss removes it.
	 */
	public static QuestionDetailView instance;
	public static int counter = 0;

	/**
	 * Only stores the context and the topic; no views exist until show() runs.
	 */
	public QuestionDetailView(final Context context, final Reply topic) {
		super(context);
		this.context = context;
		this.topic = topic;
	}

	/**
	 * Inflates one answer row. The voice layout is used when the comment has a voice path,
	 * otherwise the image layout when it has a picture, otherwise the text layout. Returns null if
	 * any step throws, and callers skip null rows.
	 */
	View buildAnswerView(final Comment item) {
		View view = null;
		try {
			if (TextUtils.isEmpty(item.voice)) {
				if (!TextUtils.isEmpty(item.pic)) {
					// The null check short-circuits, so with no stored account every row goes on
					// the left; right-hand layouts are only for the current account's own answers.
					if (AccountStorage.loadAccount() == null
							|| !AccountStorage.getAccountId().equals(
									item.ownerId))
						view = LayoutInflater.from(context).inflate(
								R.layout.item_reply_image_left, null);
					else
						view = LayoutInflater.from(context).inflate(
								R.layout.item_reply_image_right, null);
					ImageView imageButton = (ImageView) view
							.findViewById(R.id.image);
					// The thumbnail uses the small form of the URL, while the tap handler passes
					// the raw pic to the viewer.
					String imageUrl = AppUtils2.toSmallImageUrl(item.pic);
					com.a.a.b.f.a().a(imageUrl, imageButton,
							ImageOptions.plainOptions);
					imageButton.setVisibility(View.VISIBLE);
					imageButton
							.setOnClickListener(new AnswerImageClickListener(
									this, item));
				} else {
					if (AccountStorage.loadAccount() == null
							|| !AccountStorage.getAccountId().equals(
									item.ownerId))
						view = LayoutInflater.from(context).inflate(
								R.layout.item_reply_text_left, null);
					else
						view = LayoutInflater.from(context).inflate(
								R.layout.item_reply_text_right, null);
					TextView contentText = (TextView) view
							.findViewById(R.id.content);
					contentText.setText(item.content);
				}
			} else {
				if (AccountStorage.loadAccount() == null
						|| !AccountStorage.getAccountId().equals(
								item.ownerId))
					view = LayoutInflater.from(context).inflate(
							R.layout.item_reply_voice_left, null);
				else
					view = LayoutInflater.from(context).inflate(
							R.layout.item_reply_voice_right, null);
				ImageView ivPlay = (ImageView) view
						.findViewById(R.id.voice_anim);
				TextView voiceLengthTextView = (TextView) view
						.findViewById(R.id.voice_len);
				View voiceLayout = view.findViewById(R.id.voice);
				View tmpView = view.findViewById(R.id.tmp);
				int length = item.duration;
				// longer clips get a wider bubble
				int[] weightsArray = { 50, 50 };
				// Example: 12 s gives 10, so the bubble gets 60 and the spacer 40; 59 s is capped
				// at 50, giving 100 and 0. Clips of 2 s or less stay at 50/50, and clips of 60 s
				// or more get 1/0 so the bubble takes the whole row.
				if (length > 2 && length < 60) {
					length = Math.min(length - 2, 50);
					weightsArray[0] += length;
					weightsArray[1] -= length;
				} else if (length >= 60) {
					weightsArray[0] = 1;
					weightsArray[1] = 0;
				}
				// These casts assume both views sit in a LinearLayout; otherwise the catch below
				// turns the row into null.
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) voiceLayout
						.getLayoutParams();
				params1.weight = weightsArray[0];
				voiceLayout.setLayoutParams(params1);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tmpView
						.getLayoutParams();
				params2.weight = weightsArray[1];
				tmpView.setLayoutParams(params2);
				// The label shows the original duration, not the weight-adjusted length.
				voiceLengthTextView.setText(context.getString(
						R.string.audio_format, item.duration));
				voiceLayout.setOnClickListener(new VoicePlayClickListener(this,
						ivPlay, item));
			}
			// Shared by every row type; a layout without one of these ids makes the row null
			// through the catch.
			TextView fromTextView = (TextView) view.findViewById(R.id.from);
			TextView datetimeTextView = (TextView) view
					.findViewById(R.id.datetime);
			ImageView avatarImageView = (ImageView) view
					.findViewById(R.id.avatar);
			fromTextView.setText(item.name);
			datetimeTextView.setText(item.commitTime);
			com.a.a.b.f.a().a(item.avatarUrl, avatarImageView,
					ImageOptions.pictureOptions);
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}

	// appends the loaded answers below the ones already shown
	final void addAnswerViews(List<Comment> items) {
		// A null list or null item is skipped, and an empty list adds nothing.
		if (items != null && items.size() >= 0) {
			for (Comment item : items) {
				if (item != null) {
					View view = buildAnswerView(item);
					if (view != null)
						answersLayout.addView(view);
				}
			}
		}
	}

	/**
	 * Callers pass type 1 for voice, 2 for text and 3 for image; SendAnswerCallback shows no start
	 * popup for 1.
	 */
	final void sendAnswer(Comment item, int type) {
		TaskExecutor.execute(new SendAnswerTask(context,
				new SendAnswerCallback(this, type)), new Comment[] { item });
	}

	/**
	 * Hides the recording UI, stops the recorder and decides whether the clip can be sent. Returns
	 * true only when a file with nonzero length exists and at least 2 seconds were counted.
	 * Otherwise it deletes and clears both voiceFile and imageFile and shows the 2-second minimum
	 * toast. Called on touch-up and from ActionMessageHandler when the cap is reached.
	 */
	final boolean finishRecording() {
		voiceAnimView.clearAnimation();
		recordLayout.setVisibility(View.GONE);
		speakButton.setBackgroundResource(R.drawable.ico_speak);
		int color = this.getContext().getResources()
				.getColor(android.R.color.white);
		speakButton.setTextColor(color);
		if (recorder != null) {
			// Waits in 10 ms steps until the touch-down setup has started both threads, so the
			// stop does not overlap it.
			while (recordBusy) {
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}
			}
			// recordActive is cleared first so the timer stops counting, and recordSeconds is
			// passed as the clip length.
			recordActive = false;
			voiceFile = recorder.stopRecord(recordSeconds);
		}
		boolean cantSend = false;
		// Example: a 1-second hold leaves recordSeconds at 1, so the file is deleted even if it
		// has data.
		if ((voiceFile == null) || ((voiceFile != null)
				&& (voiceFile.length() <= 0 || recordSeconds < 2))){
			cantSend = true;
			if (voiceFile != null) {
				voiceFile.delete();
				voiceFile = null;
			}
			if (imageFile != null){
				imageFile.delete();
				imageFile = null;
			}
				
			sendToastText(context.getString(R.string.audio_min, 2));
			}

		if (!cantSend) {
			// onFileReady posts the voice answer, and because SendAnswerCallback skips its popup
			// for mode 1, this is the only sending popup for voice.
			sendPopupRes(R.string.send_question);
		}
		return !cantSend;
	}

	/**
	 * Starts a SaveItemTask for the topic at pageOffset unless a load is running or no pages
	 * remain; LoadMoreCallback receives the result. The analytics event is logged on every call,
	 * including the first call from show().
	 */
	final void loadMore() {
		AnalyticsUtils.onEvent(context, "QuestionDetailView_Click_butnLoadmore");
		AppUtils.logMessage("loadmore");
		if (!loading && hasMore) {
			loadMoreTask = new SaveItemTask(context,
					new LoadMoreCallback(QuestionDetailView.this));
			TaskExecutor.execute(loadMoreTask, new Serializable[] { topic,
					Integer.valueOf(pageOffset) });
		}
	}

	/**
	 * Posts the stop to the handler built in show(), so finishRecording's view changes run on that
	 * handler's thread and not on the timer thread.
	 */
	public final void stopRecording() {
		if (stopHandler != null) {
			Bundle bundle = new Bundle();
			bundle.putString("action", "EXTRA_STOP_RECORD");
			Message localMessage = new Message();
			localMessage.setData(bundle);
			stopHandler.sendMessage(localMessage);
		}
	}

	/**
	 * Caps the value at 60 and posts it; for example, 61 is sent as 60.
	 */
	public final void updateDuration(int sec) {
		if (sec > 60)
			sec = 60;
		Message localMessage = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("duration", sec);
		localMessage.setData(bundle);
		durationHandler.sendMessage(localMessage);
	}

	@Override
	public final void onFileReady(final File file) {
		if (file != null && file.exists() && file.length() > 0
				&& recordSeconds >= 2) {
			imageFile = file;
			final String filename = imageFile.getAbsolutePath();
			final int duration = recordSeconds;
			Comment item = new Comment();
			item.id = topic.id;
			item.voice = filename;
			item.duration = duration;
			sendAnswer(item, 1);
		}
	}

	/**
	 * The URL is stored even when empty, and only a non-empty one is sent. Because it is stored
	 * first, later text sends also carry it until a send succeeds.
	 */
	public final void sendImageAnswer(String url) {
		imageUrl = url;
		if (!TextUtils.isEmpty(imageUrl)) {
			Comment item = new Comment();
			item.id = topic.id;
			item.pic = imageUrl;
			sendAnswer(item, 3);
		}
	}

	/**
	 * Builds the whole window but does not add it; present() must be called to show it. The header
	 * is added before any answer rows so that SendAnswerCallback can insert new answers at index
	 * 1, just under it.
	 */
	public final void show(final ForumActionView callback) {
		this.callback = callback;
		windowManager12 = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.topic_detail, null);
		answersLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_answers);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.topic_header, null);
		loadMoreView = LayoutInflater.from(context).inflate(
				R.layout.load_more, null);
		answersLayout.addView(headerView);
		loadingView = loadMoreView.findViewById(R.id.loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.text);
		TextView contentTextView = (TextView) headerView
				.findViewById(R.id.content);
		TextView fromTextView = (TextView) headerView.findViewById(R.id.from);
		ImageView imageButton = (ImageView) headerView.findViewById(R.id.image);
		final Reply topic = this.topic;
		contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// Topic content is HTML; CustomLinkUtils then rewrites its URL spans, and
		// LinkMovementMethod makes the links tappable.
		contentTextView.setText(Html.fromHtml(topic.content));
		CustomLinkUtils.replaceUrlSpans(contentTextView);
		fromTextView.setText(topic.tips);
		// Without a picture the header image is hidden; with one, the normal-size URL is loaded
		// and a tap opens it in full.
		if (TextUtils.isEmpty(topic.pic))
			imageButton.setVisibility(View.GONE);
		else {
			com.a.a.b.f.a()
					.a(AppUtils2.toNormalImageUrl(topic.pic), imageButton,
							ImageOptions.plainOptions);
			imageButton.setVisibility(View.VISIBLE);
			imageButton.setOnClickListener(new TopicImageClickListener(this,
					topic));
		}
		loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
		TextView contentHeader = (TextView) rootView
				.findViewById(R.id.header_center);
		TextView leftButton = (TextView) rootView
				.findViewById(R.id.header_left);
		TextView rightButton = (TextView) rootView
				.findViewById(R.id.header_right);
		contentHeader.setVisibility(View.VISIBLE);
		contentHeader.setText(context
				.getString(R.string.header_title_topic_detail));
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.drawable.header_return);
		leftButton.setText("");
		leftButton.setOnClickListener(new BackClickListener2(this));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.selector_butn_close2);
		rightButton.setText("");
		rightButton.setOnClickListener(new CloseClickListener2(this));
		voiceButton = (ImageView) rootView.findViewById(R.id.butn_voice);
		// this.imageButton is the photo button, while the local imageButton above is the topic's
		// header image.
		this.imageButton = (ImageView) rootView.findViewById(R.id.butn_image);
		inputEdit = (EditText) rootView.findViewById(R.id.input_content);
		sendButton = (TextView) rootView.findViewById(R.id.butn_send);
		emptyEdit = (EditText) rootView.findViewById(R.id.emptyEdit);
		inputEdit.setHint(R.string.answer_input_hint);
		sendButton.setText(R.string.answer_send);
		sendButton.setOnClickListener(new SendClickListener3(this));
		inputEdit.setOnKeyListener(new InputKeyListener2(this));
		emptyEdit.setOnKeyListener(new EmptyEditKeyListener(this));
		voiceButton.setOnClickListener(new VoiceModeClickListener(this));
		this.imageButton.setOnClickListener(new PhotoClickListener(this));
		inputEdit.setOnClickListener(new InputClickListener2(this));
		inputEdit.requestFocus();
		speakButton = (TextView) rootView.findViewById(R.id.butn_speak);
		recordLayout = rootView.findViewById(R.id.layout_record_voice);
		voiceAnimView = rootView.findViewById(R.id.voice_anim);
		durationView = (TextView) rootView.findViewById(R.id.duration);
		// The recorder exists before the speak button gets its touch listener, because the threads
		// started on touch use it.
		recorder = new AudioRecorder();
		recorder.setListener(this);
		speakButton.setOnTouchListener(new SpeakTouchListener(this));
		// Until this runs, stopRecording posts nothing.
		stopHandler = new ActionMessageHandler(this);
		// The first page is requested as soon as the views exist, even before present().
		loadMore();
	}

	@Override
	public final void dismiss() {
		try {
			AudioPlayer.stopAll();
			windowManager12.removeView(rootView);
			instance = null;
		} catch (final Exception localException) {
		}
	}

	@Override
	public final void present() {
		try {
			windowManager12.addView(rootView, createLayoutParams());
			instance = this;
		} catch (Exception localException) {
			AppUtils.logMessage(localException);
		}
	}
}
