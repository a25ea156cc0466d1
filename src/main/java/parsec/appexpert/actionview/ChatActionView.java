/*
 * Runs a chat panel for one of three kinds of conversation: an AppInfo room, a ChatRoom group, or
 * a single UserProfile2 contact. The panel shows either as a window added through the
 * WindowManager or inside a host Activity when standalone is set. setSource must run before
 * createView, because createView, fetchMessages, joinRoom and sendChat all branch on chatType and
 * read the matching source object. createView inflates the layout, wires the listeners and loads
 * stored history from ChatProvider through a cursor. bindXmpp connects XmppService, and joinRoom
 * builds the ChatEntry whose user every send needs. Text, image and voice messages all pass
 * through sendChat, which stamps sender and target fields, stores the row locally, then hands it
 * to a background send or upload task.
 */
package parsec.appexpert.actionview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import parsec.appexpert.AppConfig;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.task.ScreenshotTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.audio.AudioPlayer;
import parsec.appexpert.utils.audio.AudioRecorder;
import parsec.appexpert.utils.audio.OnFileReadyListener;
import parsec.appexpert.utils.views.CirclePageIndicator;
import parsec.appexpert.xmpp.muc.ChatEntry;
import parsec.appexpert.xmpp.muc.ChatProvider;
import parsec.appexpert.xmpp.muc.XmppService;

/**
 * Implements OnFileReadyListener so that the AudioRecorder created in createView can hand the
 * finished voice file back to onFileReady.
 */
public class ChatActionView extends ActionView
implements OnFileReadyListener {
	
	private View xmppLayout;
	private TextView statusText;
	private ImageView statusIcon;
	
	private TextView headerLeft;
	private TextView headerRight;
	private TextView headerCenter;
	private TextView marquee;
	
	
	/**
	 * Keeps the context, the window manager and the callback; the window manager is used only when
	 * the panel is not standalone.
	 */
	public ChatActionView(Context context, ActionCallback callback) {
		super(context);
		
		this.context = context;
		this.windowManager = (WindowManager) this.context.getSystemService("window");
		this.callback      = callback;
	}
	
	/**
	 * present sets this to the panel once it has been shown, and close sets it back to null.
	 */
	public static ChatActionView instance;
	static final String TAG2 = ChatActionView.class.getSimpleName();
	static final LinearLayout.LayoutParams matchWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
	/**
	 * 1 means an AppInfo source, 2 a ChatRoom and 3 a UserProfile2, as setSource assigns them; the
	 * default of 1 means setSource has to run before any method that reads appSource.
	 */
	int chatType = 1;
	int promptResId;
	private AppInfo appSource = null;
	private ChatRoom guildSource = null;
	UserProfile2 friendSource = null;
	private ChatPanelMode mode = ChatPanelMode.normal;
	/** Input mode toggled by VoiceClickListener: 0 = text, 1 = voice. */
	int inputMode = 0;
	/** Set by the openers to tell where the chat was opened from. */
	public boolean autoSend, fromFloating, fromProfile, fromGuildList;

	ArrayList items;
	RichItemAdapter chatAdapter;
	GridView gridView;
	AudioPlayer audioPlayer;
	public boolean visible = false;
	public boolean standalone = false;
	/**
	 * Passed to every ChatEntry built in joinRoom, so room events for this panel come back through
	 * it.
	 */
	private Handler uiHandler = new ChatMessageHandler(this);
	private WindowManager windowManager;
	Context context;
	ActionCallback callback;
	boolean connected = false;
	private int limit = 10;
	int count = 0;
	
	//XMPP
	private boolean xmppBound;
	XmppService xmppService;
	/**
	 * The same instance is used to bind and to unbind; xmppBound keeps unbindXmpp from calling
	 * unbindService for a connection that is not bound, which Android rejects with an exception.
	 */
	private ServiceConnection xmppConnection = new XmppServiceConnection(this);
	
	/**
	 * Built by joinRoom; sendChat reads user.jid from it, and checkCanSend allows sending only
	 * once its user is set.
	 */
	ChatEntry mucConnection;

	/**
	 * Columns read by fetchMessages; they are handed, together with VIEW_IDS, to
	 * ChatMessageAdapter.
	 */
	private static final String[] PROJECTION = {
		"_id", "msgid", "category", "appid","gid","fid","type","direction",
		"delivery_status","avatar",
		"send_uid", "send_id", "send_name", "send_date",
		"receive_uid", "receive_id", "receive_name", "receive_date",
		"title", "message", "url_local", "url_remote", "url_jump", "duration"
    };

    private static final int[] VIEW_IDS = {
	    R.id.chat_date, R.id.chat_from, R.id.toggle
	};
    
    /**
     * Opened in fetchMessages and closed either by unbindXmpp or when the query fails.
     */
    private Cursor cursor;
    View rootView;
    /**
     * lastSendTime and lastSendText let sendText reject the same text being sent again within 30
     * seconds.
     */
    long lastSendTime = 0;
    String lastSendText = "";
    /**
     * 30 * 1000 is 30000 milliseconds.
     */
    final public long timeout = 30*1000;
    ListView listView;
    private EditText emptyEdit;
    private ListAdapter listAdapter;
    private String userName;
    
    public ActionView2 actionView;
	public Activity activity;

	TextView sendButton;
	ImageView sendRichButton;
	ImageView sendVoiceButton;
	EditText inputEdit;
	
	/**
	 * In standalone mode it only makes the Activity visible; otherwise it adds rootView as a
	 * window. If addView throws, the exception is logged and instance is not set.
	 */
	@Override
	public final void present() {
		try {
			if (standalone) {
				if(activity!=null){
					activity.setVisible(true);
				}
			} else {
				if(windowManager != null && rootView != null) windowManager.addView(rootView, createLayoutParams());
			}
			instance = this;
		} catch (Exception localException) {
			AppUtils.logMessage(localException);
		}
	}
	
	/**
	 * With clearAll set, it stops audio, leaves the room, unbinds the service and finishes a
	 * standalone Activity. Without it, the panel is only hidden or removed from the window, and
	 * the binding stays, so present can show it again. shareScreenshot and pickImage use the false
	 * case. Any exception from the outer block is swallowed.
	 */
	public final void close(boolean clearAll) {
		try {
			if(clearAll) {
				AudioPlayer.stopAll();
				try {
					unbindXmpp();
					
					com.a.a.b.f.a().b();
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}
			
			if (standalone) {
				if(activity!=null){
					if(clearAll) {
						activity.finish();
					} else {
						activity.setVisible(false);
					}
				}
			} else {
				if(windowManager != null && rootView != null) windowManager.removeView(rootView);
			}
			instance = null;
		}catch (Exception e) {
		}
	}
	
	/**
	 * Does nothing until the service is connected. It shows a spinning, non-clickable status, then
	 * joins by the app jid, the group's xmppChatroom or the friend's jid, according to chatType.
	 */
	public final void joinRoom() {
		if (xmppService != null) {
			setXmppStatus(false, LinearLayout.VISIBLE, R.drawable.ico_loading2,"");
			
			if(chatType==1) {
				mucConnection = new ChatEntry(appSource.jid, appSource, uiHandler);
				xmppService.sendJoinRoom(mucConnection);
			} else if(chatType==2) {
				mucConnection = new ChatEntry(guildSource.xmppChatroom, guildSource, uiHandler);
				xmppService.sendJoinRoom(mucConnection);
			} else if(chatType==3) {
				mucConnection = new ChatEntry(friendSource.jid, friendSource, uiHandler);
				xmppService.sendJoinRoom(mucConnection);
			}
		}	
	}
	
	/**
	 * Binds through the application context, with BIND_AUTO_CREATE so the service is created if it
	 * is not already running; unbindXmpp releases the binding through that same context.
	 */
	public final void bindXmpp() {
		Intent intent = new Intent(context, XmppService.class);
		context.getApplicationContext().bindService(intent, xmppConnection, Context.BIND_AUTO_CREATE);
		AppUtils2.logDebug(XmppService.TAG, "doBindXmppService from chatActionView");
		xmppBound = true;
	}
	
	public final void unbindXmpp() {
		//离开房间
		AudioPlayer.stopAll();
		// The leave request is sent only while the service is still connected.
		if (xmppService != null) {
			xmppService.sendLeaveRoom(mucConnection);
		}
		//解绑
		AppUtils2.logDebug(XmppService.TAG, "doUnbindXmppService from chatActionView");
		if (xmppBound) {
			context.getApplicationContext().unbindService(xmppConnection);
			xmppBound = false;
		}
		
		// Closing the history cursor here means the list adapter can no longer read rows after an
		// unbind.
		try {
			if (cursor != null) cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the chat kind from the object's runtime type and assigns only the matching source
	 * field. Any other object throws IllegalArgumentException before mode is changed. A source of
	 * another kind left from an earlier call stays in its field, but it is ignored, because every
	 * branch reads chatType.
	 */
	public final void setSource(Object obj, ChatPanelMode m){
		 if(obj instanceof AppInfo){
			 this.appSource = (AppInfo)obj;
			 chatType = 1;
			 promptResId = R.string.chat_join_app;
		 } else if(obj instanceof ChatRoom){
			 this.guildSource = (ChatRoom)obj;
			 chatType = 2;
			 promptResId = R.string.chat_join_guild;
		 } else if(obj instanceof UserProfile2){
			 this.friendSource = (UserProfile2) obj;
			 chatType = 3;
			 promptResId = R.string.chat_join_friend;
		 } else {
			 throw new IllegalArgumentException("only support App Guild and Profile now!");
		 }
		 this.mode = m;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each back press closes one panel, in the order rich, face, font, and consumes the event;
		// only when none of them is visible does the key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(rootView.findViewById(R.id.rich).getVisibility() == View.VISIBLE){
				rootView.findViewById(R.id.rich).setVisibility(View.GONE);
			} else if(rootView.findViewById(R.id.face).getVisibility() == View.VISIBLE){
				rootView.findViewById(R.id.face).setVisibility(View.GONE);
			} else if(rootView.findViewById(R.id.font).getVisibility() == View.VISIBLE){
				rootView.findViewById(R.id.font).setVisibility(View.GONE);
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
    
    /**
     * createView reads this only once, so hideMore has to be called before createView for it to
     * take effect.
     */
    private boolean moreHidden = false;
	public final void hideMore() {
		this.moreHidden = true;
	}
	
	/**
	 * Expects setSource to have been called, because the title, the history query and the list all
	 * depend on chatType. It stores the display mode and the previous ActionView2 that dismiss
	 * returns to, and it returns the inflated root for the caller to present.
	 */
	public final View createView(boolean standalone, ActionView2 actionView, Activity activity) {
		this.standalone = standalone;
		this.actionView = actionView;
		this.activity = activity;
		
		LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
		rootView = localLayoutInflater.inflate(R.layout.activity_chat, null);

		org.jivesoftware.smack.ap.a(this.context);
		userName = AppPrefs.getChatNick(this.context);
		// With no stored chat nickname, the guest string is used instead.
		if(TextUtils.isEmpty(userName)){
			userName = getStringRes(R.string.chat_guest);
		}
        
		rootView.findViewById(R.id.window).setOnClickListener(new ToggleClickListener(this));
		rootView.findViewById(R.id.panel).setOnClickListener(new NoopClickListener(this));

		rootView.findViewById(R.id.emptyEdit).setOnKeyListener(new BackKeyListener4(this));
		
		//parse Title
		headerLeft = (TextView)rootView.findViewById(R.id.header_left);
		headerCenter = (TextView)rootView.findViewById(R.id.header_center);
		headerRight =  (TextView)rootView.findViewById(R.id.header_right);
		marquee = (TextView)rootView.findViewById(R.id.marquee);
		marquee.setVisibility(View.GONE);
		
		headerLeft.setOnClickListener(new BackClickListener3(this));
		// When moreHidden is set, the header's right button stays in the layout but is invisible
		// and has no click listener.
		if(moreHidden) {
			headerRight.setVisibility(View.INVISIBLE);
		} else {
			headerRight.setBackgroundResource(R.drawable.header_more);
			headerRight.setOnClickListener(new MoreClickListener(this));
		}
		headerCenter.setOnClickListener(new NoOpClickListener(this));
		// The title comes from the app or group name, or from the friend's nickname.
		if(chatType==1) {
			headerCenter.setText(appSource.name);
		}else if(chatType==2) {
			headerCenter.setText(guildSource.name);
		} else if(chatType==3) {
			headerCenter.setText(friendSource.nickname);
		}
		
		
		//传送文本
		sendButton = (TextView)rootView.findViewById(R.id.sendButton);
		sendButton.setOnClickListener(new SendClickListener4(this));
		
		//传送语言
		sendVoiceButton = (ImageView)rootView.findViewById(R.id.sendVoice);
		sendVoiceButton.setOnClickListener(new VoiceClickListener(this));
				
		//显示表情
		sendRichButton = (ImageView)rootView.findViewById(R.id.sendRich);
		sendRichButton.setOnClickListener(new RichClickListener(this));

		//获取输入内容
		inputEdit = (EditText)rootView.findViewById(R.id.input_content);
		inputEdit.setOnFocusChangeListener(new PanelFocusListener(this));
		inputEdit.setOnKeyListener(new BackKeyConsumingListener(this));
		inputEdit.setOnClickListener(new RefreshClickListener(this));
		// The hint reflects the login state at the time the view is created; nothing in the code
		// shown here updates it afterwards.
		if(AccountStorage.isLoggedIn()){
			inputEdit.setHint(R.string.chat_input_hint);
		}else {
			inputEdit.setHint(R.string.chat_input_hint_logout);
		}
		emptyEdit = (EditText)rootView.findViewById(R.id.emptyEdit);
		emptyEdit.setOnKeyListener(new DismissKeyListener(this));
		
		//显示记录
		listView = (ListView)rootView.findViewById(R.id.listview);
		listView.setOnTouchListener(new ActionUpTouchListener(this));
		// listView has to be assigned before this call, because fetchMessages sets its adapter.
		fetchMessages();
		
		speakButton = (TextView) rootView.findViewById(R.id.butn_speak);
		recordLayout = rootView.findViewById(R.id.layout_record_voice);
		voiceAnim = rootView.findViewById(R.id.voice_anim);
		durationView = (TextView)rootView.findViewById(R.id.duration);
		
		recorder = new AudioRecorder();
		// Registering this view as the listener is what routes a finished recording to
		// onFileReady.
		recorder.setListener(this);
		speakButton.setOnTouchListener(new RecordTouchListener(this));
		// stopRecord only works after this assignment; before it, stopRecord does nothing.
		recordHandler = new ActionMessageHandler2(this);
    		       
	    // In fragment mode the panel is embedded, so its own header is hidden.
	    if (ChatPanelMode.fragment == mode) {
	     rootView.findViewById(R.id.header).setVisibility(View.GONE);
	    }
	     
		return rootView;
	}
    //录音
    TextView speakButton;
    View recordLayout;
    View voiceAnim;
    TextView durationView;
    AudioRecorder recorder;
    private File lastVoiceFile;
    private File voiceFile;
    private Handler recordHandler = null;
    
    //录音相关
    boolean recording = false;
	boolean voiceStopped = false;
	/**
	 * Recorded length in whole seconds; finishRecording and onFileReady both require at least 2
	 * before a clip is kept.
	 */
	int recordSeconds = 0;
	/**
	 * Receives the "duration" bundles that sendDuration posts.
	 */
	Handler durationHandler = new ChatUiHandler(this); 
   
    /**
     * Clips shorter than 2 seconds are dropped here without any message; finishRecording shows the
     * warning instead. For example, recordSeconds 1 sends nothing, while recordSeconds 5 sends a
     * type 4 message with the local path and a duration of 5.
     */
    @Override
	public final void onFileReady(File file) {
    	if(recordSeconds>=2){
			lastVoiceFile = file;
			final String local = lastVoiceFile.getAbsolutePath();
			final int duration = recordSeconds;
			if(new File(local).exists()) {
				AnalyticsUtils.onEvent(context, "Chat_View_Send_Voice");
				
				ChatMessage entry = new ChatMessage();
				entry.type = 4;
				entry.localUrl = local;
				entry.duration = duration;
				sendChat(entry, true);
			}
		}
	}

	/**
	 * A path that does not exist is ignored without any message. Otherwise a type 2 message is
	 * sent, with localUrl holding the file as a file-scheme URI string.
	 */
	public final void sendImage(String path) {
		if (new File(path).exists()) {
			ChatMessage entry = new ChatMessage();
			entry.type = 2;
			entry.localUrl = Uri.fromFile(new File(path)).toString();
			sendChat(entry, true);
		}
	}
	
    boolean richLoaded = false;
    RichDataTask richTask = null;
    boolean emojiLoaded = false;
    EmojiLoadTask emojiTask = null;

	/**
	 * Each tap has one of three results. A visible face panel is hidden. If the emojis are not
	 * loaded, one EmojiLoadTask is started, and further taps while it is pending do nothing. Once
	 * loaded, the panel is shown. buildEmojiPanels sets emojiLoaded and shows the panel when
	 * loading completes.
	 */
	static void toggleEmojiPanel(ChatActionView chatView) {
		AppUtils2.logDebug(TAG2, "setupEmojiTask");
		if (chatView.rootView.findViewById(R.id.face).getVisibility() == View.VISIBLE) {
			AppUtils2.logDebug(TAG2, "setupEmojiTask gone view");
			chatView.rootView.findViewById(R.id.face).setVisibility(View.GONE);
		} else if (!chatView.emojiLoaded) {
			AppUtils2.logDebug(TAG2, String.format("setupEmojiTask isSetEmoji=%s", Boolean.valueOf(chatView.emojiLoaded)));
			if (chatView.emojiTask == null) {
				AppUtils2.logDebug(TAG2, "setupEmojiTask start task");
				chatView.emojiTask = new EmojiLoadTask(chatView);
				TaskExecutor.execute(chatView.emojiTask);
			} else {
				AppUtils2.logDebug(TAG2, "setupEmojiTask wait task to finish");
			}
		} else {
			AppUtils2.logDebug(TAG2, "setupEmojiTask show view");
			chatView.showFace();
		}
	}

	/**
	 * Same three-way toggle as the emoji panel, for the rich panel. richTask stays non-null until
	 * clearRichTask resets it, so no second task can start while one is set.
	 */
	static void toggleRichPanel(ChatActionView chatView) {
		AppUtils2.logDebug(TAG2, "setupRichTask");
		if (chatView.rootView.findViewById(R.id.rich).getVisibility() == View.VISIBLE) {
			AppUtils2.logDebug(TAG2, "setupRichTask gone view");
			chatView.rootView.findViewById(R.id.rich).setVisibility(View.GONE);
		} else if (!chatView.richLoaded) {
			AppUtils2.logDebug(TAG2, String.format("setupRichTask isSetRich=%s", Boolean.valueOf(chatView.richLoaded)));
			if (chatView.richTask == null) {
				AppUtils2.logDebug(TAG2, "setupRichTask start task");
				chatView.richTask = new RichDataTask(chatView, (byte) 0);
				TaskExecutor.execute(chatView.richTask);
			} else {
				AppUtils2.logDebug(TAG2, "setupRichTask wait task to finish");
			}
		} else {
			AppUtils2.logDebug(TAG2, "setupRichTask show view");
			chatView.showRich();
		}
	}

	/**
	 * Clears the pending rich task so that a later toggle can start a new one; the return value is
	 * always null.
	 */
	static RichDataTask clearRichTask(ChatActionView chatView) {
		chatView.richTask = null;
		return null;
	}

	/**
	 * Sets the rich panel as loaded, so the next toggle shows it directly; the return value is
	 * always true.
	 */
	static boolean markRichLoaded(ChatActionView chatView) {
		chatView.richLoaded = true;
		return true;
	}

	/**
	 * Creates one tab and one paged view for each named set in the map. Each RadioButton carries
	 * its page view as its tag and gets a 1-based id. A null list still produces a tab, with zero
	 * pages. HashMap iteration order is unspecified, so the tab order is not guaranteed.
	 */
	static void buildEmojiPanels(ChatActionView chatView, HashMap map) {
		RadioGroup faceSet = (RadioGroup) chatView.rootView.findViewById(R.id.faceset);
		ViewGroup faces = (ViewGroup) chatView.rootView.findViewById(R.id.faces);
		int index = 0;
		for (String name : (Set<String>) map.keySet()) {
			index++;
			List emojis = (ArrayList) map.get(name);
			List pages = new ArrayList();
			if (emojis != null) {
				// 24 emojis per page
				int pageCount = emojis.size() / 24;
				if (emojis.size() % 24 > 0) {
					pageCount++;
				}
				// For 50 emojis, pageCount is 50 / 24 = 2, plus 1 for the remainder of 2. That
				// gives the ranges [0,24), [24,48) and [48,50), with the last end clamped to the
				// size.
				for (int page = 0; page < pageCount; page++) {
					int end = (page + 1) * 24;
					if (end > emojis.size()) {
						end = emojis.size();
					}
					// subList returns views that are backed by the original emoji list.
					pages.add(emojis.subList(page * 24, end));
				}
			}
			View pageView = LayoutInflater.from(chatView.context).inflate(R.layout.item_viewpager, null);
			ViewPager pager = (ViewPager) pageView.findViewById(R.id.pager);
			CirclePageIndicator indicator = (CirclePageIndicator) pageView.findViewById(R.id.page_indicator);
			EmojiPagerAdapter adapter = new EmojiPagerAdapter(chatView, chatView.context);
			adapter.setPages(pages);
			pager.setAdapter(adapter);
			indicator.setViewPager(pager);
			indicator.refresh();
			RadioButton button = (RadioButton) LayoutInflater.from(chatView.context)
					.inflate(R.layout.item_chat_radio_emojiset, null);
			button.setText(name);
			button.setTag(pageView);
			button.setId(index);
			faceSet.addView(button);
			faces.addView(pageView, matchWrapParams);
		}
		faceSet.setOrientation(LinearLayout.HORIZONTAL);
		faceSet.setOnCheckedChangeListener(new TabCheckedListener2(chatView, faces, faceSet));
		// ids start at 1; checked once the listener is set, so only the first set's page shows
		if (index > 0) {
			faceSet.check(1);
		}
		chatView.emojiLoaded = true;
		chatView.showFace();
	}

	/**
	 * Loads the small-image form of the playable URL into the view; for an empty URL nothing is
	 * requested.
	 */
	static void loadPicture(ImageView imageView, ChatMessage msg) {
		String picture = msg.getPlayableUrl();
		if (!TextUtils.isEmpty(picture)) {
			com.a.a.b.f.a().a(AppUtils2.toSmallImageUrl(picture), imageView, ImageOptions.messagePhotoOptions);
		}
	}

	/**
	 * Makes sure the screenshot directory exists, hides the panel while keeping the XMPP binding,
	 * and then starts ScreenshotTask with a listener bound to this view.
	 */
	static void shareScreenshot(ChatActionView chatView) {
		AppUtils.ensureDirectory(AppConfig.SCREENSHOT_DIR);
		chatView.close(false);
		AppUtils.logMessage("Trying to share screenshot...");
		TaskExecutor.execute(new ScreenshotTask(chatView.context, new ScreenshotTaskListener(chatView)), new Object[0]);
	}

	/**
	 * Opens the picker through ActivityLauncher, passing this view, and then hides the panel
	 * without unbinding.
	 */
	static void pickImage(ChatActionView chatView) {
		ActivityLauncher.openActionView(chatView.context, chatView);
		chatView.close(false);
	}

	/**
	 * Switches the speak button to its pressed look, shows the recording layout with the wave
	 * animation, and resets the displayed duration to 0. It then starts the worker thread and the
	 * timer thread. The return value is always true.
	 */
	static boolean startRecording(ChatActionView chatView) {
		Animation wave = AnimationUtils.loadAnimation(chatView.context, R.anim.wave);
		chatView.speakButton.setBackgroundResource(R.drawable.ico_speak_p);
		chatView.speakButton.setTextColor(chatView.getContext().getResources().getColor(R.color.green));
		chatView.recordLayout.setVisibility(View.VISIBLE);
		chatView.voiceAnim.startAnimation(wave);
		chatView.recording = true;
		chatView.voiceStopped = true;
		chatView.sendDuration(0);
		new WorkerThread(chatView).start();
		new RecordTimerThread(chatView).start();
		chatView.recording = false;
		return true;
	}

	/**
	 * Clears voiceStopped; the return value is always false.
	 */
	static boolean resetVoiceStopped(ChatActionView chatView) {
		chatView.voiceStopped = false;
		return false;
	}

	/**
	 * Resending passes showNew false, so sendChat updates the stored delivery status instead of
	 * inserting a row, and the list does not scroll.
	 */
	static void resendChat(ChatActionView chatView, ChatMessage entry) {
		chatView.sendChat(entry, false);
	}

	static void postMessage(ChatActionView chatView, ChatMessage entry) {
		chatView.sendMessage(entry);
	}

	/**
	 * Sent as an application-wide broadcast through GlobalApplication.instance, with the chosen
	 * type in the "type" extra.
	 */
	static void broadcastGroupSwitch(int type) {
		Intent intent = new Intent("parsec.appexpert.action.GAME_GROUP_SWITCH");
		intent.putExtra("type", type);
		GlobalApplication.instance.sendBroadcast(intent);
	}

	/**
	 * Closes the panel fully. In overlay mode it then presents the ActionView2 passed to
	 * createView, if there is one, and drops the reference to it.
	 */
	static void dismiss(ChatActionView chatView) {
		chatView.close(true);
		if (!chatView.standalone) {
			if (chatView.actionView != null) {
				chatView.actionView.present();
			}
			chatView.actionView = null;
		}
	}

	/**
	 * Hides the soft keyboard, then hides only the first visible panel, checking rich, face and
	 * font in that order.
	 */
	static void hidePanels(ChatActionView chatView) {
		AppUtils2.hideSoftInputFromView(chatView.context, chatView.rootView);
		if (chatView.rootView.findViewById(R.id.rich).getVisibility() == View.VISIBLE) {
			chatView.rootView.findViewById(R.id.rich).setVisibility(View.GONE);
		} else if (chatView.rootView.findViewById(R.id.face).getVisibility() == View.VISIBLE) {
			chatView.rootView.findViewById(R.id.face).setVisibility(View.GONE);
		} else if (chatView.rootView.findViewById(R.id.font).getVisibility() == View.VISIBLE) {
			chatView.rootView.findViewById(R.id.font).setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when the user is logged in, connected is set, and the room entry has a
	 * user. Without a login, a login dialog with a system-alert window type is shown. The two
	 * offline cases show the same toast.
	 */
	static boolean checkCanSend(ChatActionView chatView) {
		boolean canSend = false;
		if (!AccountStorage.isLoggedIn()) {
			CustomDialog dialog = new CustomDialog(chatView.context);
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.setMessageRes(R.string.dialog_login_content);
			dialog.setConfirmRes(R.string.dialog_login_butn_ok, new ChatBarClickListener(chatView));
			dialog.setCancelRes(R.string.dialog_login_butn_cancel, null);
			dialog.show();
		} else if (!chatView.connected) {
			chatView.sendToastRes(R.string.chat_offline_send);
		} else if (chatView.mucConnection != null && chatView.mucConnection.user != null) {
			canSend = true;
		} else {
			chatView.sendToastRes(R.string.chat_offline_send);
		}
		return canSend;
	}

	/**
	 * Text that is empty after whitespace is removed is rejected. Repeating the same text within
	 * 30000 ms is also rejected. For example, "hi" sent at 0 s and again at 20 s is refused, but
	 * sent again at 31 s it goes through. The timestamp moves forward only on a send that
	 * succeeds.
	 */
	static void sendText(ChatActionView chatView) {
		String text = chatView.inputEdit.getText().toString();
		if (!TextUtils.isEmpty(AppUtils2.removeWhitespace(text))) {
			long now = System.currentTimeMillis();
			if (chatView.lastSendText.equals(text) && now - chatView.lastSendTime < 30000L) {
				chatView.sendToastText(chatView.context.getString(R.string.chat_send_too_fast, Long.valueOf(30L)));
			} else {
				chatView.lastSendTime = now;
				chatView.lastSendText = text;
				AnalyticsUtils.onEvent(chatView.context, "Chat_View_Send_Text");
				ChatMessage entry = new ChatMessage();
				entry.message = text;
				entry.type = 1;
				chatView.sendChat(entry, true);
			}
		} else {
			chatView.sendToastRes(R.string.chat_send_empty);
		}
	}
    
	/**
	 * Expects mucConnection.user to be set, which checkCanSend verifies for user sends. New
	 * messages scroll the list and are inserted if absent. Resends reset the delivery status on
	 * the existing row. Types 2 and 4 carry local files and go through the upload path; every
	 * other type is sent directly.
	 */
	private void sendChat(ChatMessage entry, boolean showNew) {
		if (entry != null) {
			entry.sendId = mucConnection.user.jid;
			entry.sendName = AccountStorage.getNickname();
			entry.getMsgId();			
			entry.avatar = AccountStorage.getAvatarUrl();
			
			entry.sendUid = AccountStorage.getAccountId();
			// Stored in seconds: 12345678 ms becomes 12345.
			entry.sendDate = System.currentTimeMillis() / 1000;
			entry.deliveryStatus = 0;
			entry.category = chatType;
			
			// Group messages take their appId from the group's game only when a game is set;
			// friend messages carry the friend's account id and jid as the receiver.
			if(chatType==1){
				entry.appId = appSource.appId;
			}else if(chatType==2){
				entry.groupId=guildSource.id;
				if(guildSource.game!=null){
					entry.appId = guildSource.game.appId;
				}
			}else if(chatType==3){
				entry.friendId =friendSource.accountId;
				entry.receiveId = friendSource.jid;
			}
			
			if(showNew){
				scrollListToBottom();
			}
			
			if(showNew){
				ChatProvider.insertIfAbsent(context, entry, mucConnection.user.jid);
			} else {
				entry.deliveryStatus = 0;
				ChatProvider.updateDeliveryStatus(context, entry);
			}
			
			if (entry.type == 2 || entry.type == 4) {
				postPicture2(entry);
			} else {
				sendMessage(entry);
			}
		}
	}
	
	private void sendMessage(ChatMessage entry){
		TaskExecutor.execute(new SendMessageTask(this, entry));
	}
    
    /**
     * Looks up the status views again on every call. The loading drawable spins and has no click
     * listener; any other drawable stops spinning and gets an icon click listener. When clickable
     * is set, tapping the text runs JoinRoomClickListener. Any exception, such as one raised when
     * rootView is not yet inflated, is caught and printed.
     */
    final void setXmppStatus(boolean clickable, int visiable, int imageId, String text) {
		try {
			xmppLayout = rootView.findViewById(R.id.layout_xmpp);
			statusText = (TextView) rootView.findViewById(R.id.xmpp_tv_status);
			statusIcon = (ImageView) rootView.findViewById(R.id.xmpp_iv_status);
			
			xmppLayout.setVisibility(visiable);
			statusIcon.setImageResource(imageId);
			if (imageId == R.drawable.ico_loading2) {
				AppUtils.startSpinAnimation(statusIcon);
				statusIcon.setOnClickListener(null);
			} else {
				AppUtils.clearSpinAnimation(statusIcon);
				statusIcon.setOnClickListener(new ActionClickListener(this));
			}
			statusText.setText(text);
			if (clickable) {
				statusText.setOnClickListener(new JoinRoomClickListener(this));
			} else {
				statusText.setOnClickListener(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Static, so it is shared by every chat view. It is keyed by message id string, so a resend of
     * a message whose upload is already registered reuses that task instead of starting a second
     * upload.
     */
    static Map postingTasks = new ConcurrentHashMap();
    private MediaUploadTask postPicture2(ChatMessage msg) {
		String key = String.valueOf(msg.getMsgId());
		Log.i(TAG2, "called postPicture() + key="+key);
		
		MediaUploadTask mediaUploadTask;

		// The lock makes the containsKey-then-put pair atomic; ConcurrentHashMap on its own does
		// not do that for two separate calls.
		synchronized (postingTasks) {
			if (!postingTasks.containsKey(key)) {
				mediaUploadTask = new MediaUploadTask(this, msg);
				postingTasks.put(key, mediaUploadTask);
				TaskExecutor.execute(mediaUploadTask);
				Log.i(TAG2, "called postPicture() + new post and execute");
			} else {
				mediaUploadTask = (MediaUploadTask) postingTasks.get(key);
				mediaUploadTask.attachView(null);
				Log.i(TAG2, "called postPicture() + get post and setProgressView");
			}
		}
		return mediaUploadTask;
	}
	
  /**
   * Posts ScrollToLastRunnable 100 ms later on a Handler created for the calling thread, so this
   * has to be called from a thread that has a Looper.
   */
  final void scrollListToBottom()
  {
	  new Handler().postDelayed(new ScrollToLastRunnable(this), 100L);
  }
  
  /**
   * Moves focus to the hidden emptyEdit and hides the keyboard, so the rich panel takes the
   * keyboard's place; font and face are hidden so only one panel is shown.
   */
  final void showRich(){
	  AppUtils2.logDebug(TAG2, "showRich setVisibility(View.VISIBLE)");
	  emptyEdit.requestFocus();
	  AppUtils2.hideSoftInputFromView(context, rootView);
	  rootView.findViewById(R.id.rich).setVisibility(View.VISIBLE);
	  rootView.findViewById(R.id.font).setVisibility(View.GONE);
	  rootView.findViewById(R.id.face).setVisibility(View.GONE);
  }
  
  /**
   * Unlike showRich, this does not hide the keyboard; it scrolls the list so the last messages
   * stay in view.
   */
  final void showFace(){
	  rootView.findViewById(R.id.rich).setVisibility(View.GONE);
	  rootView.findViewById(R.id.font).setVisibility(View.GONE);
	  rootView.findViewById(R.id.face).setVisibility(View.VISIBLE);
	  scrollListToBottom();
  }
  
	//显示聊天记录
	final void fetchMessages(){
		// Every query filters on the current account's receive_uid. App chats add appid and
		// exclude rows that have a group id; groups filter on gid and friends on fid. For account
		// 42 and app 7, the selection is "receive_uid=? and appid=? and (gid is null or gid='')"
		// with args ["42","7"].
		List<String> selectionArgs = new ArrayList<String>();
		String selection = "receive_uid=?";
		selectionArgs.add(String.valueOf(AccountStorage.getAccountId()));
		if(chatType==1){
			selection += " and appid=?";
			selectionArgs.add(String.valueOf(appSource.appId));
			selection += " and (gid is null or gid='')";
		}else if(chatType==2){
			selection += " and gid=?";
			selectionArgs.add(String.valueOf(guildSource.id));
		}else if(chatType==3){
			selection += " and fid=?";
			selectionArgs.add(String.valueOf(friendSource.accountId));
		}
		// Ascending _id puts the oldest message first, and scrollListToBottom then shows the
		// newest.
		String sortOrder = "_id" + " asc";
		
		AppUtils2.logDebug(TAG2, "FetchMessageTask doInBackground " + selection
				+" " +sortOrder);
	    try {
	    	cursor = context.getContentResolver().query(ChatProvider.CONTENT_URI, PROJECTION, selection, selectionArgs.toArray(new String[selectionArgs.size()]), sortOrder);
			listAdapter = new ChatMessageAdapter(this, cursor, PROJECTION, VIEW_IDS);
			listView.setAdapter(listAdapter);
			scrollListToBottom();
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * Durations above 60 are clamped, so 75 is shown as 60. The value goes to durationHandler
	 * inside a Message bundle under "duration".
	 */
	public final void sendDuration(int duration){
		Message message = new Message();
		Bundle data = new Bundle();
		if(duration>60) duration = 60;
		data.putInt("duration", duration);
		message.setData(data);
		durationHandler.sendMessage(message);
	}
	
	/**
	 * Sends the "EXTRA_STOP_RECORD" action to recordHandler as a bundle; it does nothing before
	 * createView has built that handler.
	 */
	public final void stopRecord(){
		if(recordHandler!=null){
			Bundle data = new Bundle();
			data.putString("action", "EXTRA_STOP_RECORD");
			Message message = new Message();
			message.setData(data);
			recordHandler.sendMessage(message);
		}
	}
	
	/**
	 * Restores the speak button and hides the recording layout, then stops the recorder with the
	 * counted seconds. A missing file, an empty file or a clip under 2 seconds is deleted, a
	 * minimum-length toast is shown, and the method returns false. For example, recordSeconds 1
	 * returns false.
	 */
	final boolean finishRecording(){
		boolean result = true;
		voiceAnim.clearAnimation();
		recordLayout.setVisibility(View.GONE);
		speakButton.setBackgroundResource(R.drawable.ico_speak);
		speakButton.setTextColor(getContext().getResources().getColor(android.R.color.white));
		
		if (recorder != null) {
			// Blocks the calling thread in 10 ms sleeps for as long as recording is set.
			while (recording) {
				try {
					Thread.sleep(10);
				} catch (Exception er0) {}
			}
			voiceStopped = false;
			voiceFile = recorder.stopRecord(recordSeconds);
		}
		
		if(voiceFile==null
				|| voiceFile.length() <=0
				|| recordSeconds<2){
			if (voiceFile != null) {
				voiceFile.delete();
				voiceFile = null;
			}
			sendToastText(context.getString(R.string.audio_min, 2));
			result = false;
		}
		return result;
	}

}
