/*
 * Records voice and runs it through a SoundTouch-based VoiceChanger with a chosen effect. It then
 * plays the result and offers saving and sharing. onCreateView sets the fixed file paths and the
 * header; lazyLoad runs either at once with autoStart or later from elsewhere, and it creates the
 * VoiceChanger, loads the effects and binds the controls. Static helpers take the fragment as an
 * argument and set or read the integer recordState, and a Timer ticks every second while
 * recording. onPause stops recording and releases the changer.
 */
package parsec.appexpert.fragment.jiajia;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lehe.voicechanger.NativeSoundTouch;
import com.lehe.voicechanger.VoiceChanger;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.RecordPlayer;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.dialog.ListDialog;
import parsec.appexpert.model.VoiceConfig;
import parsec.appexpert.model.VoiceEffect;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.VoiceEffectRepository;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class VoiceChangerFragment extends BaseMenuFragment {
	static final String TAG = VoiceChangerFragment.class.getSimpleName();
	static {
		// Runs once when the class loads, before any instance exists, so the native code is in
		// place before NativeSoundTouch is used.
		try {
			System.loadLibrary("soundtouch");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	View rootView;
	View recordingLayout;
	Button speakButton;
	RelativeLayout speakPressLayout;
	ImageView speakPressImage;
	TextView speakPressText;
	GridView effectGrid;
	EffectAdapter effectAdapter;
	Button sendButton;

	VoiceEffect currentEffect;
	ArrayList effects = new ArrayList();
	VoiceConfig voiceConfig;

	float defaultPitch = 1.0f;
	float maxTempo = 10.0f;
	float minTempo = 3.0f;

	private boolean isInDialog = false;
	boolean fromMenu = false;
	String currentVoiceId = "1";
 
	boolean autoStart;

	LayoutInflater inflater;

	boolean isPlaying = false;
	RecordPlayer recordPlayer;
	SlidingMenu slidingMenu;
	VoiceChanger voiceChanger;

	Bundle savedArgs;
	/**
	 * Set only by the static helpers. startOrPlay sets 1 when recording starts, applyVoiceChange
	 * sets 2 on success and loadChangedFile sets 3, while each failure path sets 0. Only 3 makes
	 * startOrPlay play instead of record.
	 */
	int recordState;
	String recordPath;
	String changedPath;
	String normalPath;
	String mp3Path;
	String wavPath;
	String currentFilePath;
	/**
	 * Picks changedPath over recordPath in getCurrentPath. It starts false, so the speak button
	 * first shows the raw recording's length.
	 */
	boolean useChangedAudio = false;

	AdapterView.OnItemClickListener effectClickListener = new EffectItemClickListener(this);

	View.OnTouchListener speakTouchListener = new SpeakTouchListener(this);

	private final Object lock = new Object();

	/**
	 * Passed to the VoiceChanger in lazyLoad, so the changer's messages reach RecordHandler, which
	 * holds this fragment.
	 */
	Handler handler = new RecordHandler(this);

	private Timer timer = null;

	public VoiceChangerFragment() {
	}

	/**
	 * Dialog constructor. isInDialog is always true here, which hides the left header button and
	 * leaves the menu badge untouched.
	 */
	public VoiceChangerFragment(boolean _fromMenu, Bundle savedInstanceState,
			boolean _autoStart) {
		isInDialog = true;
		fromMenu = _fromMenu;
		savedArgs = savedInstanceState;
		autoStart = _autoStart;
	}

	public VoiceChangerFragment(boolean isInDialog, SlidingMenu slidingMenu,
			boolean _autoStart) {
		this.isInDialog = isInDialog;
		autoStart = true;
		this.slidingMenu = slidingMenu;
		autoStart = _autoStart;
	}

	/**
	 * Returns the file's length in whole seconds, or 0 when the file is missing or cannot be
	 * opened. MediaPlayer.create gives null on failure, and the resulting exception is caught. The
	 * player is released in finally on every path.
	 */
	private int loadDuration(String currentPlayingVoicePath2) {
		File file = new File(currentPlayingVoicePath2);
		if (file.exists()) {
			MediaPlayer player = null;
			try {
				player = MediaPlayer.create(activity, Uri.fromFile(file));
				// Rounds up. Example: 2500 ms gives ceil(2.5) = 3, and 2000 ms gives 2.
				int duration = (int) Math.ceil(player.getDuration() / 1000.0f);
				return duration;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (player != null) {
					player.release();
				}
			}
		}
		return 0;
	}

	/**
	 * Sets the pitch in semitones and the tempo change on the shared SoundTouch instance, then
	 * asks the changer to apply them. recordState becomes 2 on success, and 0 on a false result or
	 * any exception.
	 */
	static void applyVoiceChange(VoiceChangerFragment fragment, float pitch, float tempo) {
		try {
			NativeSoundTouch.getSoundTouch().setPitchSemiTones(pitch);
			NativeSoundTouch.getSoundTouch().setTempoChange(tempo);
			if (fragment.voiceChanger.applyEffect()) {
				fragment.recordState = 2;
			} else {
				fragment.recordState = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.recordState = 0;
		}
	}

	/**
	 * Cancels any running timer first, so only one RecordTimerTask is scheduled at a time. The
	 * task first fires after 100 ms and then every 1000 ms. It shares the fragment's monitor with
	 * stopTimer.
	 */
	private synchronized void startTimer(boolean play) {
		AppUtils2.log(TAG, "TimerTask startTime()");
		stopTimer();
		timer = new Timer();
		AppUtils2.log(TAG, "TimerTask new timer=" + timer.toString());
		timer.schedule(new RecordTimerTask(this, play), 100L, 1000L);
	}

	/**
	 * Marks exactly the effect at ageIndex as selected; an index outside 0..size-1 leaves none
	 * selected. Example: with 7 effects and ageIndex 2, only effects.get(2).selected is true.
	 */
	final void selectEffect(int ageIndex) {
		int count = effects.size();
		for (int i = 0; i < count; i++) {
			if(i==ageIndex){
				((VoiceEffect) effects.get(i)).selected = true;
			}else{
				((VoiceEffect) effects.get(i)).selected = false;
			}
		}
	}

	static void loadChangedFile(VoiceChangerFragment fragment) {
		// State 3 is what makes the next startOrPlay play the changed file instead of starting a
		// new recording.
		if (fragment.voiceChanger.loadFile(fragment.changedPath)) {
			fragment.recordState = 3;
		} else {
			fragment.recordState = 0;
		}
	}

	static void changeEffect(VoiceChangerFragment fragment, VoiceEffect effect) {
		// Returns at once; the work for the chosen effect runs in ChangeEffectTask on
		// TaskExecutor.
		TaskExecutor.submit(new ChangeEffectTask(fragment, effect));
	}

	final String getCurrentPath() {
		return useChangedAudio ? changedPath : recordPath;
	}

	static void saveVoice(VoiceChangerFragment fragment) {
		new VoiceSaveTask(fragment).execute(new String[0]);
	}

	/**
	 * Does nothing when no timer exists. Clearing the field after cancel lets startTimer create a
	 * fresh Timer, because a cancelled Timer cannot be scheduled again.
	 */
	final synchronized void stopTimer() {
		AppUtils2.log(TAG, "TimerTask stopTime()");
		if (timer != null) {
			timer.cancel();
			AppUtils2.log(TAG, "TimerTask cancel timer=" + timer.toString());
			timer = null;
		}
	}

	/**
	 * With state 3 this plays the changed audio and leaves the state unchanged. Otherwise it tries
	 * to start recording, and only a successful start sets 1, starts the pulse animation and
	 * starts the timer. A false start or an exception sets 0.
	 */
	static void startOrPlay(VoiceChangerFragment fragment) {
		try {
			if (fragment.recordState == 3) {
				fragment.voiceChanger.playChanged(new ChangedPlayListener(fragment));
			} else if (fragment.voiceChanger.startRecord()) {
				fragment.recordState = 1;
				fragment.startAnimation();
				fragment.startTimer(true);
			} else {
				fragment.recordState = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.recordState = 0;
		}
	}

	static void stopRecord(VoiceChangerFragment fragment) {
		AppUtils2.log(TAG, "stopRecord()");
		try {
			fragment.voiceChanger.stopRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showShareDialog(VoiceChangerFragment fragment) {
		// The two choices come from string resources, and the selected index goes to
		// ShareOptionListener.
		String[] options = {fragment.activity.getString(R.string.dialog_joke_scene),
				fragment.activity.getString(R.string.dialog_joke_timeline)};
		ListDialog dialog = new ListDialog(GlobalApplication.appContext, options);
		dialog.setOnOptionSelectedListener(new ShareOptionListener(fragment));
		// system alert window type
		dialog.getWindow().setType(2003);
		dialog.show();
	}

	public final void stopAnimation() {
		AppUtils2.log(TAG, "stopAnim()");
		// Exceptions are caught, so a call before lazyLoad has bound the views is only logged.
		try {
			recordingLayout.clearAnimation();
			recordingLayout.setVisibility(View.INVISIBLE);
			speakButton.setBackgroundResource(R.drawable.ico_voice_button3);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void startAnimation() {
		AppUtils2.log(TAG, "startAnim()");
		try {
			speakButton.setBackgroundResource(R.drawable.ico_voice_button3);
			// A quarter of the layout width. Example: a 400 px layout scales 1.5x from its
			// top-left corner, growing 200 px wide, and moving 100 px left keeps it horizontally
			// centred.
			int distance = (recordingLayout.getWidth() / 2) / 2;

			ScaleAnimation scale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f);
			AlphaAnimation alpha = new AlphaAnimation(1f, 0.3f);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, -distance, 0, -distance);
			scale.setRepeatMode(Animation.RESTART);
			// Each part repeats on its own up to 1000 times. The 1000 ms set on the AnimationSet
			// is applied to all three, and stopAnimation clears the whole set.
			scale.setRepeatCount(1000);
			alpha.setRepeatMode(Animation.RESTART);
			alpha.setRepeatCount(1000);
			translateAnimation.setRepeatMode(Animation.RESTART);
			translateAnimation.setRepeatCount(1000);

			AnimationSet set = new AnimationSet(true);
			set.addAnimation(scale);
			set.addAnimation(alpha);
			set.addAnimation(translateAnimation);

			set.setDuration(1000);

			recordingLayout.setVisibility(View.VISIBLE);

			recordingLayout.startAnimation(set);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void lazyLoad() {
		// loaded comes from the base class and makes the setup run once.
		if (!loaded) {
			super.lazyLoad();
			try {
				AppUtils2.log(TAG, "changer init");
				// Created first because the getDuration call further down uses it.
				voiceChanger = new VoiceChanger(activity, handler);

				// Icons are assigned by position, so the repository must return at least 7 effects
				// in this order. With fewer, get throws and the catch below skips binding the
				// remaining views.
				effects = VoiceEffectRepository.getInstance(activity).getVoiceEffects();
				((VoiceEffect) effects.get(0)).iconRes = R.drawable.ico_voice;
				((VoiceEffect) effects.get(0)).selectedIconRes = R.drawable.ico_voice_p;
	
				((VoiceEffect) effects.get(1)).iconRes = R.drawable.ico_man;
				((VoiceEffect) effects.get(1)).selectedIconRes = R.drawable.ico_man_p;
	
				((VoiceEffect) effects.get(2)).iconRes = R.drawable.ico_voice_woman;
				((VoiceEffect) effects.get(2)).selectedIconRes = R.drawable.ico_voice_woman_p;
	
				((VoiceEffect) effects.get(3)).iconRes = R.drawable.ico_uncle;
				((VoiceEffect) effects.get(3)).selectedIconRes = R.drawable.ico_uncle_p;
	
				((VoiceEffect) effects.get(4)).iconRes = R.drawable.ico_voice_slow;
				((VoiceEffect) effects.get(4)).selectedIconRes = R.drawable.ico_voice_slow_p;
	
				((VoiceEffect) effects.get(5)).iconRes = R.drawable.ico_fast;
				((VoiceEffect) effects.get(5)).selectedIconRes = R.drawable.ico_fast_p;
	
				((VoiceEffect) effects.get(6)).iconRes = R.drawable.ico_voice_interesting;
				((VoiceEffect) effects.get(6)).selectedIconRes = R.drawable.ico_voice_interesting_p;

				// The first effect is selected before the list is handed to EffectAdapter.
				selectEffect(0);

				if (effects != null && !effects.isEmpty()) {
				}
				recordingLayout = rootView.findViewById(R.id.layout_recording);


				speakButton = (Button) rootView.findViewById(R.id.butn_speak);
				speakButton.setOnClickListener(new SpeakClickListener(this));
				// Shows the current file's length followed by an apostrophe, for example 12'. Here
				// getCurrentPath returns recordPath because useChangedAudio is still false.
				speakButton.setText(voiceChanger.getDuration(getCurrentPath()) + "'");
	
				effectGrid = (GridView) rootView.findViewById(R.id.gridview);
				effectAdapter = new EffectAdapter(this, effects);
				effectGrid.setAdapter(effectAdapter);
				effectGrid.setOnItemClickListener(effectClickListener);
	
				speakPressLayout = (RelativeLayout) rootView.findViewById(R.id.btnspeakpress_rl);
				speakPressLayout.setOnTouchListener(speakTouchListener);
	
				speakPressImage = (ImageView) rootView.findViewById(R.id.btnspeakpress);
	
				speakPressText = (TextView) rootView.findViewById(R.id.tv_speakpress);
	
				sendButton = (Button) rootView.findViewById(R.id.btnsend);
				sendButton.setOnClickListener(new SendClickListener(this));
	
				updateMenuBadge();
	
				flipper = (ViewFlipper) rootView.findViewById(R.id.flipper);
	
				int flipIndex = 0;
				// Opens page 0 of the flipper through the base class.
				showPage(flipIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected final void updateMenuBadge() {
		try {
			if (!isInDialog) { 
				if (NotifierProvider.getUnreadCount() > 0) {
					rootView.findViewById(R.id.menu_badge).setVisibility(
							View.VISIBLE);

				} else {
					rootView.findViewById(R.id.menu_badge).setVisibility(
							View.GONE);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		super.onCreateView(_inflater, container, savedInstanceState);

		inflater = _inflater;
		rootView = inflater.inflate(R.layout.jiajia_changer, null);

		// The file paths must be set before lazyLoad runs below, because it reads the current
		// path.
		recordPath = VoiceChanger.getFilePath("last_record_new.pcm");
		changedPath = VoiceChanger.getFilePath("last_change.pcm");
		normalPath = VoiceChanger.getFilePath("last_normal.pcm");
		wavPath = VoiceChanger.getFilePath("last_normal.wav");
		mp3Path = VoiceChanger.getFilePath("last_normal.mp3");

		LinearLayout titleLayout = (LinearLayout) rootView.findViewById(R.id.layout_header);
		TextView centertitle = (TextView) rootView.findViewById(R.id.header_center);
		TextView lefttitle = (TextView) rootView.findViewById(R.id.header_left);
		TextView righttitle = (TextView) rootView.findViewById(R.id.header_right);

		centertitle.setVisibility(View.VISIBLE);
		centertitle.setText(R.string.header_title_voicechanger);

		if (isInDialog) {
			titleLayout.setBackgroundResource(R.drawable.shape_jiajia_border_green);
			lefttitle.setVisibility(View.INVISIBLE);
			// A resource id of 0 removes the window's background.
			rootView.findViewById(R.id.fragment_window).setBackgroundResource(
					0);
			righttitle.setText("");
			righttitle.setVisibility(View.VISIBLE);
			righttitle.setBackgroundResource(R.drawable.selector_butn_close2);

			righttitle.setOnClickListener(new CloseClickListener(this));
		} else {

			titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.voice_change_green));
			lefttitle.setVisibility(View.VISIBLE);
			lefttitle.setBackgroundResource(R.drawable.header_navigation);
			lefttitle.setText("");
			lefttitle.setOnClickListener(new BackClickListener(this));

			righttitle.setVisibility(View.INVISIBLE);
		}

		// Without autoStart, the views stay unbound until lazyLoad is called from elsewhere.
		if (autoStart) {
			lazyLoad();
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {

		super.onPause();

		// Any exception here is only logged, so pausing never fails because of the player or the
		// changer.
		try {

			if (recordPlayer != null) {

				recordPlayer.stop();
			}

			if (voiceChanger != null) {
				// Recording is stopped before release, so the changer ends an active recording
				// before its resources are freed.
				voiceChanger.stopRecord();
				voiceChanger.release();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

}
