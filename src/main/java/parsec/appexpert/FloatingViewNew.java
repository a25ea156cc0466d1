package parsec.appexpert;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.actionview.ChatActionView;
import parsec.appexpert.actionview.ChatPanelMode;
import parsec.appexpert.actionview.JiajiaView;
import parsec.appexpert.actionview.ForumActionView;
import parsec.appexpert.actionview.QuestionDetailView;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.Reply;
import parsec.appexpert.emoji.EmojiSpans;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.TimeUtils;
import parsec.appexpert.utils.audio.AudioRecorder;
import parsec.appexpert.utils.audio.OnFileReadyListener;
import parsec.appexpert.xmpp.muc.ChatEntry;
import parsec.appexpert.xmpp.muc.ChatProvider;
import parsec.appexpert.xmpp.muc.NotifierProvider;
import parsec.appexpert.xmpp.muc.XmppService;

import wei.mark.standout.StandOutWindow;

/**
 * A StandOut floating window with two modes, chosen from cached metadata about the foreground app:
 * a simple icon (floating_simple) or a chat panel (floating_complex). The static fields are shared
 * with the static show and hide helpers.
 */
public class FloatingViewNew extends StandOutWindow implements OnFileReadyListener {
    public static FloatingViewNew instance;
    static ChatEntry chatEntry;
    public static parsec.appexpert.model.AppInfo appInfo = null;
    public static AppInfo packageInfo = null;
    static boolean appFloatChat;
    static String TAG = FloatingViewNew.class.getSimpleName();
    public static boolean tempHidden = false;
    public static boolean isShowing = false;
    private boolean xmppBound;
    XmppService xmppService;

    private TextView xmppStatusText;
    private ImageView xmppStatusIcon;
    private View xmppLayout;

    View rootView;
    Cursor cursor;

    public static String getEmptyText() {
        return null;
    }

    /**
     * Looks up metadata for the current foreground package. Callbacks call this again because the
     * foreground app can change between them. On an exception, fields assigned before the failing
     * step keep their new values and the rest keep their old ones.
     */
    private static void loadAppInfo() {
        try {
            String pkg = AppUtils.getForegroundPackage(GlobalApplication.instance);
            SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.appmeta", Context.MODE_PRIVATE);
            appInfo = parsec.appexpert.model.AppInfo.parseCsv(prefs.getString(pkg, null));
            appFloatChat = AppPrefs.isAppFloatChat(GlobalApplication.instance, appInfo);
            packageInfo = new AppInfo(GlobalApplication.instance.getPackageManager(), AppUtils.getPackageInfo(GlobalApplication.instance, pkg));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The same connection object is used for binding and unbinding, as unbindService requires.
     */
    private ServiceConnection xmppConnection = new XmppServiceConnection(this);

    /**
     * The chat layout is used only when appInfo is non-null and appFloatChat is set, and it marks
     * ViewState.enabled false. The simple layout marks it true. If inflation throws, rootView can
     * stay null and no tag is set.
     */
    @Override
    public final void a(FrameLayout frame) {
        // The instance is set first, so the static helpers see this window even if the rest fails.
        instance = this;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = null;

        try {
            loadAppInfo();

            final ViewState viewState = new ViewState(this);
            if (appInfo != null && appFloatChat) {
                rootView = inflater.inflate(R.layout.floating_complex, frame, true);

                final View arrow = rootView.findViewById(R.id.arrow);
                receiveLayout = rootView.findViewById(R.id.layout_receive);
                sendLayout = rootView.findViewById(R.id.layout_send);
                receiveVoiceLayout = rootView.findViewById(R.id.receive_layout_record_voice);

                fromText = (TextView) rootView.findViewById(R.id.text);
                textButton = rootView.findViewById(R.id.butn_text);

                speakButton = rootView.findViewById(R.id.butn_speak);
                recordVoiceLayout = rootView.findViewById(R.id.layout_record_voice);
                voiceAnim = (ImageView) rootView.findViewById(R.id.voice_anim);
                voiceLen = (TextView) rootView.findViewById(R.id.voice_len);
                audioRecorder = new AudioRecorder();
                audioRecorder.setListener(this);

                arrow.setOnClickListener(new ArrowClickListener(this));
                textButton.setOnClickListener(new ButtonClickListener(this));

                // Logged-in users record by holding the speak button. Everyone else gets a click
                // listener instead.
                if (AccountStorage.isLoggedIn()) {
                    speakButton.setOnTouchListener(new VoiceTouchListener(this));
                }
                else {
                    speakButton.setOnClickListener(new VoiceClickListener(this));
                }

                bindViews();

                // recordHandler exists only for the chat layout. stopRecord does nothing while it
                // is null.
                recordHandler = new RecordHandler(this);
                viewState.enabled = false;

            }
            else {
                rootView = inflater.inflate(R.layout.floating_simple, frame, true);

                viewState.enabled = true;

                refreshFloatingIcon(false);
            }

            // showWindow reads this tag back as a ViewState.
            rootView.setTag(viewState);


        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * xmppBound keeps unbindService from being called for a connection that is not bound, which
     * Android rejects with an IllegalArgumentException.
     */
    private void unbindXmpp() {
        AppUtils2.logDebug(XmppService.TAG, "doUnbindXmppService from floatingViewNew");
        if (xmppBound) {
            getApplicationContext().unbindService(xmppConnection);
            xmppBound = false;
        }
    }

    /**
     * sendMessage refuses every send while this is false.
     */
    boolean online = false;
    /**
     * Calls made while a join is in progress are dropped. Because connecting is cleared after the
     * try, an exception cannot leave it stuck at true. The loading status set here is not cleared
     * in this method.
     */
    final void rejoinChat() {
        if (appInfo == null || connecting) {
            return;
        }
        connecting = true;
        setXmppStatus(false, View.VISIBLE, R.drawable.ico_loading2, "");

        try {
            ChatEntry newEntry = createChatEntry(appInfo);


            if (newEntry != null) {
                // The previous room is left only when the new key differs. With the same key, the
                // room is joined again without leaving first.
                if (chatEntry != null && !newEntry.getKey().equals(chatEntry.getKey())) {
                    xmppService.sendLeaveRoom(chatEntry);
                    chatEntry = null;
                }
                xmppService.sendJoinRoom(newEntry);
                chatEntry = newEntry;
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        connecting = false;

    }

    // Prefers the chat room stored for the app, falls back to the app itself.
    ChatEntry createChatEntry(parsec.appexpert.model.AppInfo app) {
        ChatEntry entry = null;
        if (xmppService != null) {
            String roomJson = AppPrefs.getAppFloatRoom(getApplicationContext(), appInfo);
            ChatRoom room;
            if (!TextUtils.isEmpty(roomJson)) {
                try {
                    room = ChatRoom.fromJson(new JSONObject(roomJson));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    room = null;
                }
            }
            else {
                room = null;
            }
            entry = room == null ? new ChatEntry(app.jid, app, floatingHandler)
                    : new ChatEntry(room.xmppChatroom, room, floatingHandler);
        }
        return entry;
    }

    /**
     * The width follows the same rule as the layout choice: WRAP_CONTENT for the icon and
     * MATCH_PARENT for the chat panel. Returns null if anything throws.
     */
    @Override
    public final StandOutLayoutParams a(int id) {
        StandOutLayoutParams layoutParams = null;
        try {
            loadAppInfo();

            if (appInfo == null || !appFloatChat) {
                layoutParams = new StandOutLayoutParams(this, id,
                        StandOutLayoutParams.WRAP_CONTENT, (byte) 0);
            }
            else {
                layoutParams = new StandOutLayoutParams(this, id,
                        StandOutLayoutParams.MATCH_PARENT, (byte) 0);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            layoutParams = null;
        }
        return layoutParams;
    }

    private void bindViews() {
        xmppLayout = rootView.findViewById(R.id.layout_xmpp);
        xmppStatusText = (TextView) rootView.findViewById(R.id.xmpp_tv_status);
        xmppStatusIcon = (ImageView) rootView.findViewById(R.id.xmpp_iv_status);

    }

    // restores the last saved position
    @Override
    public final void a(wei.mark.standout.b.b window) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GlobalApplication.instance);
            // With no saved position, the defaults are 8 and 30.
            int x = prefs.getInt("FloatingPosX", 8);
            int y = prefs.getInt("FloatingPosY", 30);
            window.a().b(x, y);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // saves the current position
    @Override
    public final void b(wei.mark.standout.b.b window) {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GlobalApplication.instance).edit();
            // These keys must match the ones read when the position is restored.
            editor.putInt("FloatingPosX", window.b().x);
            editor.putInt("FloatingPosY", window.b().y);
            editor.commit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Views are looked up again on every call. In the simple layout they are missing, and the
     * resulting exception is only printed. The loading icon spins and ignores clicks, and any
     * other icon stops spinning and becomes clickable. The text is clickable only when enabled is
     * true.
     */
    final void setXmppStatus(boolean enabled, int visible, int icon, String text) {
        try {
            bindViews();
            xmppLayout.setVisibility(visible);
            xmppStatusIcon.setImageResource(icon);

            if (icon == R.drawable.ico_loading2) {
                AppUtils.startSpinAnimation(xmppStatusIcon);
                xmppStatusIcon.setOnClickListener(null);

            }
            else {
                AppUtils.clearSpinAnimation(xmppStatusIcon);
                xmppStatusIcon.setOnClickListener(new FloatingClickListener(this));
            }

            xmppStatusText.setText(text);
            if (enabled) {
                xmppStatusText.setOnClickListener(new CollapseClickListener(this));
            }
            else {
                xmppStatusText.setOnClickListener(null);
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * In simple mode this leaves the current room. In chat mode it unbinds and then binds the
     * service again, so one connection is never bound twice. Unless the feature is unlocked or the
     * app is Weixin, it also observes ChatProvider, so a new message refreshes the last-message line.
     */
    @Override
    public final boolean a(int id, wei.mark.standout.b.b window) {
        try {
            loadAppInfo();

            if (appInfo == null || !appFloatChat) {
                if (xmppService != null && chatEntry != null) {
                    xmppService.sendLeaveRoom(chatEntry);
                    chatEntry = null;
                }

            }
            else {
                unbindXmpp();

                Intent serviceIntent = new Intent(getApplicationContext(), XmppService.class);
                getApplicationContext().bindService(serviceIntent, xmppConnection, Context.BIND_AUTO_CREATE);
                AppUtils2.logDebug(XmppService.TAG, "doBindXmppService from floatingViewNew");
                xmppBound = true;


                try {
                    if (!AppConfig.featureUnlocked && !parsec.appexpert.model.AppInfo.isWeixin(appInfo)) {
                        getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, contentObserver);
                    }

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return super.a(id, window);
    }

    /**
     * Passed into every ChatEntry that createChatEntry builds.
     */
    private Handler floatingHandler = new FloatingHandler(this);

    boolean connecting = false;

    private ContentObserver contentObserver = new ContactObserver(this);

    @Override
    public final boolean b(int id, wei.mark.standout.b.b window) {

        try {
            if (!AppConfig.featureUnlocked && !parsec.appexpert.model.AppInfo.isWeixin(appInfo)) {
                // Uses the same condition as the registration in a(int, window).
                getContentResolver().unregisterContentObserver(contentObserver);
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return super.b(id, window);
    }

    /**
     * Weixin opens JiajiaView, fully hides the window and broadcasts CloseMain. Chat mode opens a
     * chat panel for the current chatEntry target. Otherwise AppActionView opens only when details
     * are enabled and detailId is non-zero.
     */
    @Override
    public final boolean c(int id, wei.mark.standout.b.b window) {
        boolean handled;
        if (parsec.appexpert.model.AppInfo.isWeixin(appInfo)) {
            sendToastText(getString(R.string.open_weijia_floating));
            Intent intent = new Intent(this, JiajiaView.class);
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            hideWindow(false);
            sendBroadcast(new Intent("parsec.appexpert.action.CloseMain"));
            handled = super.c(id, window);
        }
        else if (appInfo != null && appFloatChat) {
            AnalyticsUtils.onEvent(this, "FloatingViewNew_Click_Text");
            // Before the first join chatEntry is null: the panel opens on what createChatEntry
            // would join (the stored room, else the app) and joins it itself.
            ChatEntry entry = chatEntry != null ? chatEntry : createChatEntry(appInfo);
            ChatActionView chatView = new ChatActionView(GlobalApplication.instance, null);
            chatView.bindXmpp();
            chatView.setSource(entry != null ? entry.target : appInfo, ChatPanelMode.normal);
            chatView.createView(false, null, null);
            chatView.fromFloating = true;
            chatView.present();
            handled = super.c(id, window);
        }
        else {
            try {
                loadAppInfo();
                if (appInfo == null || !appInfo.enabled || appInfo.feature == 0L) {
                    return super.c(id, window);
                }
            }
            catch (Exception ex) {
            }
            // A temporary hide, so showWindow can bring back the same view.
            hideWindow(true);
            AnalyticsUtils.onEvent(this, "FloatingViewNew_Click");
            ActionView2.show(this, appInfo);
            handled = super.c(id, window);
        }
        return handled;
    }

    @Override
    public final String d() {
        return null;
    }

    @Override
    public final String e() {
        return null;
    }

    @Override
    public final String f() {
        return null;
    }

    @Override
    public final String g() {
        return null;
    }

    @Override
    public final String h() {
        return null;
    }

    @Override
    public final Animation i() {
        return null;
    }

    @Override
    public final Animation j() {
        return null;
    }

    @Override
    public final Animation k() {
        return null;
    }

    @Override
    public final List l() {
        List items = new ArrayList<>();
        items.add(new wei.mark.standout.h(this, android.R.drawable.ic_menu_help, "About", new ToastRunnable(this)));
        items.add(new wei.mark.standout.h(this, android.R.drawable.ic_menu_preferences, "Settings", new NoSettingsToast(this)));
        return items;
    }

    @Override
    public final int a() {
        return wei.mark.standout.a.a_2.f | wei.mark.standout.a.a_2.i | wei.mark.standout.a.a_2.j
                | wei.mark.standout.a.a_2.l;
    }

    /**
     * Code 0 sends EXTRA_TEXT as a text message, and empty text is ignored. Code 1 shows the icon
     * as new. Code 2 rejoins the chat room. For code 0, data must be non-null.
     */
    @Override
    public final void a(int requestCode, Bundle data) {
        // voice sample payload, built but not used
        Bundle sampleData = new Bundle();
        sampleData.putInt("EXTRA_TYPE", 2);
        sampleData.putString("EXTRA_TEXT", getString(R.string.zhangsansay));
        sampleData.putString("EXTRA_LEN", "3");
        switch (requestCode) {
            case 0: {
                String text = data.getString("EXTRA_TEXT");
                if (!TextUtils.isEmpty(text)) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.message = text;
                    chatMessage.type = 1;
                    sendMessage(chatMessage);
                }
                break;
            }
            case 1:
                refreshFloatingIcon(true);
                break;
            case 2:
                rejoinChat();
                break;
            default: {
                Log.d("MultiWindow", "Unexpected data received.");
                break;
            }
        }
    }

    void sendToastText(String text) {
        Message msg = new Message();
        Bundle b = new Bundle();// 存放数据
        // The text is carried under the key "str".
        b.putString("str", text);
        msg.setData(b);
        toastHandler.sendMessage(msg);
    }

    public static void showWindow() {
        showWindow(false);
    }

    /**
     * Before anything else it refreshes the icon when the simple layout is up, even if the window
     * is already showing. When the window was only hidden temporarily and the instance still has
     * its view from instance.f(0), that view is made visible again. Otherwise the window is
     * started anew.
     */
    public static void showWindow(boolean isCheckerService) {
        try {
            AppUtils2.logDebug(TAG, String.format("show start isShowing=%s isCheckerService=%s isTempHid=%s", isShowing, isCheckerService, tempHidden));

            try {
                if (instance != null && instance.rootView != null) {
                    if (((ViewState) instance.rootView.getTag()).enabled) {
                        refreshFloatingIcon(false);
                    }
                }

            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            // A call from the checker service must not undo a temporary hide, so it returns here
            // while tempHidden is set. A plain showWindow() still restores the window.
            if (isShowing || (isCheckerService && tempHidden)) {
                return;
            }

            if (tempHidden) {
                AnalyticsUtils.onEvent(GlobalApplication.instance, "FloatingViewNew_Show");

                if (instance != null && instance.f(0) != null) {
                    instance.f(0).setVisibility(View.VISIBLE);
                }
                else {
                    StandOutWindow.a(GlobalApplication.instance, FloatingViewNew.class);

                }
            }
            else {
                StandOutWindow.a(GlobalApplication.instance, FloatingViewNew.class);

            }

            // If anything above throws, these flags keep their old values.
            isShowing = true;
            tempHidden = false;
            AppUtils2.logDebug(TAG, String.format("show after isShowing=%s isCheckerService=%s isTempHid=%s", isShowing, isCheckerService, tempHidden));

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void startWindow() {
        StandOutWindow.a(GlobalApplication.instance, FloatingViewNew.class, 1, new Bundle(), FloatingViewNew.class);
    }


    /**
     * Does nothing while not showing. A temporary hide only sets the view to GONE and keeps the
     * room and the service binding for showWindow to restore. A full hide leaves the room and
     * unbinds the service.
     */
    public static void hideWindow(boolean isTempHid) {
        try {
            AppUtils2.logDebug(TAG, String.format("hide start isShowing=%s isTempHid=%s", isShowing, tempHidden));

            if (!isShowing) {
                return;
            }

            if (instance != null) {
                if (isTempHid) {
                    instance.f(0).setVisibility(View.GONE);
                }
                else if (isShowing) {
                    instance.c(0);

                    // The room is left before unbinding, while xmppService is still the bound
                    // service.
                    if (instance.xmppService != null && chatEntry != null) {
                        instance.xmppService.sendLeaveRoom(chatEntry);
                        chatEntry = null;
                    }
                    instance.unbindXmpp();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // These flags change even when the hiding above threw.
        tempHidden = isTempHid;
        isShowing = false;
        AppUtils2.logDebug(TAG, String.format("hide after isShowing=%s isTempHid=%s", isShowing, tempHidden));

    }

    /**
     * Clears both flags without touching the window, so the next showWindow starts the window
     * anew.
     */
    public static void resetState() {
        tempHidden = false;
        isShowing = false;
    }

    /**
     * Unread messages are counted across all apps when the feature is unlocked, otherwise only for
     * appInfo. The "new" icon shows when isNew is true or the unread count is above 0. During the
     * promo period, Weixin shows floating_day in both cases.
     */
    private static void refreshFloatingIcon(boolean isNew) {
        try {
            if (instance != null && instance.rootView != null) {
                int unread = AppConfig.featureUnlocked ? NotifierProvider.getTotalUnreadCount() : NotifierProvider.getUnreadCountForApp(GlobalApplication.instance, appInfo);
                ImageView imgView = (ImageView) instance.rootView.findViewById(R.id.floating);
                if (!isNew && unread <= 0) {
                    if (parsec.appexpert.model.AppInfo.isTortavio(appInfo)) {
                        imgView.setImageResource(R.drawable.floating_tortavio);
                    }
                    else if (parsec.appexpert.model.AppInfo.isWeixin(appInfo)) {
                        if (TimeUtils.isInPromoPeriod()) {
                            imgView.setImageResource(R.drawable.floating_day);
                        }
                        else {
                            imgView.setImageResource(R.drawable.floating_jiajia);
                        }
                    }
                    else {
                        imgView.setImageResource(R.drawable.floating);
                    }

                }
                else {
                    if (parsec.appexpert.model.AppInfo.isTortavio(appInfo)) {
                        imgView.setImageResource(R.drawable.floating_new_tortavio);
                    }
                    else if (parsec.appexpert.model.AppInfo.isWeixin(appInfo)) {
                        if (TimeUtils.isInPromoPeriod()) {
                            imgView.setImageResource(R.drawable.floating_day);
                        }
                        else {
                            imgView.setImageResource(R.drawable.floating_new_jiajia);
                        }
                    }
                    else {
                        imgView.setImageResource(R.drawable.floating_new);
                    }

                }

            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openQuestion(Reply question) {
        QuestionDetailView view = new QuestionDetailView(GlobalApplication.instance, question);
        view.show((ForumActionView)null);
        view.present();
    }

    public static void openForum(String appLabel) {
        try {
            ActionDispatcher dispatcher = new ActionDispatcher(FloatFeature.F_FORUM, appLabel);
            dispatcher.execute();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sending while offline, or with no chat user, only shows a toast and drops the message. A
     * user who is not logged in gets the window hidden temporarily and the settings opened, and
     * the message is also dropped.
     */
    private void sendMessage(ChatMessage chatMessage) {
        if (!online) {
            sendToastText(getApplicationContext().getString(R.string.chat_offline_send));
        }
        else if (chatEntry == null || chatEntry.user == null) {
            sendToastText(getApplicationContext().getString(R.string.chat_offline_send));
        }
        else {
            if (!AccountStorage.isLoggedIn()) {
                hideWindow(true);
                ActivityLauncher.openSettingsWithHandler(getApplicationContext(), new ResetHandler(this));
            }
            else {
                if (chatMessage != null) {
                    chatMessage.sendId = chatEntry.user.jid;
                    chatMessage.sendName = AccountStorage.getNickname();
                    chatMessage.getMsgId();
                    chatMessage.avatar = AccountStorage.getAvatarUrl();
                    chatMessage.sendUid = AccountStorage.getAccountId();
                    // Seconds, not milliseconds. For example, 12345 ms is stored as 12.
                    chatMessage.sendDate = System.currentTimeMillis() / 1000;
                    chatMessage.deliveryStatus = 0;

                    if (chatEntry.target instanceof parsec.appexpert.model.AppInfo) {
                        parsec.appexpert.model.AppInfo appInfo = (parsec.appexpert.model.AppInfo)chatEntry.target;
                        chatMessage.category = 1;
                        // The local appInfo above shadows the static field, so the id comes from
                        // the chat target.
                        chatMessage.appId = appInfo.appId;
                    }
                    else if(chatEntry.target instanceof ChatRoom) {
                        chatMessage.category = 2;
                        ChatRoom room = (ChatRoom)chatEntry.target;
                        chatMessage.groupId = room.id;
                        if (room.game != null) {
                            chatMessage.appId = room.game.name;
                        }
                    }

                    // The message is stored locally before any send task is started.
                    ChatProvider.insertIfAbsent(getApplicationContext(), chatMessage, this.chatEntry.user.jid);

                    // pictures (2) and voice (4) are uploaded first
                    if (chatMessage.type == 2 || chatMessage.type == 4) {
                        String key = String.valueOf(chatMessage.getMsgId());
                        Log.i(TAG, "called postPicture() + key=" + key);

                        TaskExecutor.execute(new SendMediaTask(this, chatMessage));

                        Log.i(TAG, "called postPicture() + new post and execute");

                    }
                    else {
                        sendText(chatMessage);
                    }


                }
            }

        }
    }

    void sendText(ChatMessage chatMessage) {
        TaskExecutor.execute(new SendTextTask(this, chatMessage));

    }

    /**
     * Switches the panel to the sending layout, resets the shown duration to 0, and starts the
     * record and timer threads.
     */
    final boolean startRecord() {
        receiveLayout.setVisibility(View.GONE);
        sendLayout.setVisibility(View.VISIBLE);
        fromText.setText(R.string.floating_audio_format);
        recordVoiceLayout.setVisibility(View.VISIBLE);
        voiceAnim.setImageResource(R.anim.player);
        ((AnimationDrawable) voiceAnim.getDrawable()).start();
        speakButton.setBackgroundResource(R.drawable.ico_fuceng_say_p);
        playing = true;
        recordStopped = true;
        sendDuration(0);
        new RecordThread(this).start();
        new UpdateTimerThread(this).start();
        playing = false;
        return true;
    }

    // Shows the latest received message of the current app or room.
    final void fetchLastMessage() {
        ChatMessage lastMessage = null;
        String uid = AccountStorage.getAccountId();
        ChatEntry entry = createChatEntry(appInfo);
        List<String> args = new ArrayList<>();
        String where = "receive_uid=? and type in(1,2,4) ";
        args.add(String.valueOf(uid));
        String selection;
        if (entry.target instanceof parsec.appexpert.model.AppInfo) {
            String appWhere = where + " and appid=?";
            args.add(String.valueOf(((parsec.appexpert.model.AppInfo) entry.target).appId));
            // Rows with a group id belong to a room and are left out of app chat.
            selection = appWhere + " and (gid is null or gid='')";
        }
        else if (entry.target instanceof ChatRoom) {
            ChatRoom room = (ChatRoom) entry.target;
            String roomWhere = where + " and gid=?";
            args.add(String.valueOf(room.id));
            if (room.game != null) {
                selection = roomWhere + " and appid=?";
                args.add(String.valueOf(room.game.name));
            }
            else {
                selection = roomWhere;
            }
        }
        else {
            // 1=2 matches no row, so an unknown target ends up showing the "no message" text.
            selection = where + " and 1=2 ";
        }
        // The limit is carried in the sort order string, so it takes effect only if the provider
        // passes sortOrder into the SQL unchanged.
        String sortOrder = "_id desc limit 1";
        AppUtils2.logDebug(TAG, "FetchMessageTask doInBackground " + selection + " " + sortOrder);
        try {
            String[] selectionArgs = args.toArray(new String[0]);
            cursor = getContentResolver().query(ChatProvider.CONTENT_URI, CHAT_COLUMNS, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToNext()) {
                lastMessage = ChatProvider.fromCursor(cursor);
            }
            else {
                lastMessage = null;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        TextView receiveText = (TextView) rootView.findViewById(R.id.receive_text);
        View receiveVoice = rootView.findViewById(R.id.receive_layout_record_voice);
        TextView receiveVoiceLen = (TextView) rootView.findViewById(R.id.receive_voice_len);
        ImageView receiveVoiceAnim = (ImageView) rootView.findViewById(R.id.receive_voice_anim);
        // These views exist only in the chat layout, so with the simple layout the text is not
        // updated.
        if (receiveText != null && receiveVoice != null) {
            if (lastMessage == null) {
                receiveVoice.setVisibility(View.GONE);
                receiveText.setText(R.string.noMSG);
            }
            else {
                switch (lastMessage.type) {
                    case 1:
                        receiveVoice.setVisibility(View.GONE);
                        receiveText.setText(EmojiSpans.replaceEmoji(lastMessage.sendName + "：" + lastMessage.message, getApplicationContext()),
                                TextView.BufferType.SPANNABLE);
                        break;
                    case 2:
                        receiveVoice.setVisibility(View.GONE);
                        receiveText.setText(lastMessage.sendName + "：[" + getString(R.string.floating_chat_picture) + "]");
                        break;
                    case 4:
                        receiveVoice.setVisibility(View.VISIBLE);
                        receiveText.setText(lastMessage.sendName + "：");
                        receiveVoiceLen.setText(String.valueOf(lastMessage.duration));
                        receiveVoiceLayout.setOnClickListener(new ChatItemClickListener(this, receiveVoiceAnim, lastMessage));
                        break;
                    default:
                        break;
                }
                View sendingView = rootView.findViewById(R.id.chat_sending);
                ImageView deliverStatusView = (ImageView) rootView.findViewById(R.id.chat_deliver_status);
                // Status 0, which new sends get, shows the sending indicator. Statuses 1, 2 and 3
                // hide it.
                if (lastMessage.deliveryStatus != 3 && lastMessage.deliveryStatus != 1 && lastMessage.deliveryStatus != 2) {
                    sendingView.setVisibility(View.VISIBLE);
                }
                else {
                    sendingView.setVisibility(View.GONE);
                }
                // The delivery icon shows only for statuses 1 and 2.
                if (lastMessage.deliveryStatus != 1 && lastMessage.deliveryStatus != 2) {
                    deliverStatusView.setVisibility(View.GONE);
                }
                else {
                    deliverStatusView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    Handler toastHandler = new ToastHandler(this);

    /**
     * Clamped to at most 60. For example, 75 sends 60 and 42 sends 42. Negative values pass
     * through unchanged.
     */
    public final void sendDuration(int duration) {
        int maxDuration = duration > 60 ? 60 : duration;

        Message msg = new Message();
        Bundle b = new Bundle();// 存放数据
        b.putInt("duration", maxDuration);
        msg.setData(b);
        durationHandler.sendMessage(msg);
    }

    @Override
    public final int c() {
        return 0;
    }

    /**
     * The projection for the ChatProvider query in fetchLastMessage. A name the provider does not
     * accept makes the query throw, and the panel then shows no message.
     */
    static final String[] CHAT_COLUMNS = {
            "_id",
            "msgid",
            "category",
            "appid",
            "gid",
            "fid",
            "type",
            "direction",
            "delivery_status",
            "avatar",
            "send_uid",
            "send_id",
            "send_name",
            "send_date",
            "receive_uid",
            "receive_id",
            "receive_name",
            "receive_date",
            "title",
            "message",
            "url_local",
            "url_remote",
            "url_jump",
            "duration"
    };

    private static final int[] CHAT_VIEW_IDS = {
            R.id.chat_date,
            R.id.chat_from,
            R.id.toggle
    };

    View sendLayout;
    View receiveLayout;
    View receiveVoiceLayout;
    View textButton;
    View speakButton;
    View recordVoiceLayout;

    TextView fromText;

    Handler durationHandler = new DurationHandler(this);

    private Handler recordHandler = null;
    ImageView voiceAnim;
    TextView voiceLen;

    boolean playing = false;

    File voiceFile = null;

    @Override
    public final void onFileReady(File file) {
        receiveLayout.setVisibility(View.VISIBLE);
        sendLayout.setVisibility(View.GONE);

        // The receive panel is restored first, whatever the outcome. Missing or empty files and
        // recordings under 2 seconds are dropped without sending.
        if (file == null || !file.exists() || file.length() <= 0 || recordSeconds < 2) {
            return;
        }

        voiceFile = file;

        String uri = voiceFile.getAbsolutePath();
        // The duration is recordSeconds as it stands when this callback runs.
        int len = recordSeconds;

        File f = new File(uri);
        if (f.exists()) {
            AnalyticsUtils.onEvent(getApplicationContext(), "Chat_View_Send_Voice");

            ChatMessage chatMessage = new ChatMessage();
            chatMessage.type = 4;
            chatMessage.localUrl = uri;
            chatMessage.duration = len;

            sendMessage(chatMessage);
        }

    }

    boolean recordStopped = false;

    AudioRecorder audioRecorder = null;

    File recordedFile = null;

    /**
     * Shows the sender name, resets the record controls, then waits in 10 ms steps while playing
     * is true before stopping the recorder. A result that is missing, empty or shorter than 2
     * seconds shows the minimum-length toast, deletes both recordedFile and voiceFile, and returns
     * false.
     */
    final boolean checkVoiceReady() {
        boolean suc = true;
        Account account = AccountStorage.loadAccount();
        if (account != null && !TextUtils.isEmpty(account.nickname)) {
            fromText.setText(account.nickname + "：");
        }
        else {
            fromText.setText(getString(R.string.chat_from_me) + "：");
        }

        voiceAnim.clearAnimation();
        voiceAnim.setImageResource(R.drawable.ico_voicewave_3);
        speakButton.setBackgroundResource(R.drawable.ico_fuceng_say);
        recordVoiceLayout.setOnClickListener(new AttachmentClickListener(this));

        if (audioRecorder != null) {
            while (playing) {
                try {
                    Thread.sleep(10);
                }
                catch (Exception ex) {
                }
            }

            recordStopped = false;
            recordedFile = audioRecorder.stopRecord(recordSeconds);
        }

        if (recordedFile == null || recordedFile.length() <= 0 || recordSeconds < 2) {
            sendToastText(getString(R.string.audio_min, 2));
            suc = false;

            if (recordedFile != null) {
                recordedFile.delete();
                recordedFile = null;
            }

            if (voiceFile != null) {
                voiceFile.delete();
                voiceFile = null;
            }

        }

        return suc;

    }

    /**
     * sendMessage and checkVoiceReady both require at least 2 seconds.
     */
    int recordSeconds = 0;

    /**
     * Does nothing in the simple layout, where recordHandler is null.
     */
    public final void stopRecord() {
        if (recordHandler != null) {
            Bundle bd = new Bundle();// 存放数据
            bd.putString("action", "EXTRA_STOP_RECORD");
            Message msg = new Message();
            msg.setData(bd);
            recordHandler.sendMessage(msg);
        }

    }
}
