/*
 * Shows a user's profile in a window built on ActionView. setUserId must be called before
 * buildContent, because the load with action "0" starts only when a user id is set at that point.
 * ProfileLoadCallback then fills the views and reveals what applies. The package-private fields
 * are the shared state: the load callback writes the views and profile, and the click listeners
 * and DeleteConfirmListener read profile and userId to send friend or message deletions. Both
 * delete buttons use showDeleteDialog as their confirmation step.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.task.RegisterTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ImageOptions;

/**
 * Dialog-style view of a user's profile. buildContent builds the screen and starts the load, and
 * ProfileLoadCallback fills it in.
 */
public final class ProfileView extends ActionView{

	
    ImageView avatar;
    Button deleteFriendButton;
    Button deleteMessageButton;
    private EditText nicknameEdit;
    EditText signatureEdit;
    TextView numberText;
    TextView scoreText;
    /**
     * Target user id. When it is null, buildContent starts no load, and the add and delete
     * requests send nothing.
     */
    String userId;
    Boolean isSelf;
    /**
     * Used as the log tag by BackgroundImageListener.
     */
    String profileActivityName;
    private LinearLayout unionLayout;
    LinearLayout gamesLayout;
    /**
     * Null until a load succeeds. ProfileLoadCallback assigns it.
     */
    UserProfile2 profile;
    private Button okButton;
    View tortavioNameView;
    View respondRateView;
    Button toTortavioButton;
	
    /**
     * isSelf starts false, so the toTortavioButton branch in ProfileLoadCallback stays off unless
     * isSelf is set to true before the load returns.
     */
    public ProfileView(Context context) {
        super(context);
        profileActivityName = "parsec.appexpert.activity.ProfileActivity";
        isSelf = false;
        current = this;
    }

    /**
     * Replaces the union row's icons with one 40 by 40 dp gray placeholder per entry, each with a
     * 5 dp left margin. It requests each non-null ChatRoom avatar into its view; null entries or
     * null avatars keep the placeholder. Every entry is cast to ChatRoom.
     */
    void addUnionIcons(ArrayList arraylist) {
    	if (arraylist == null && arraylist.size() == 0) {
    		return;
    	}

    	// Clearing first means a second call replaces the icons instead of adding to them.
    	unionLayout.removeAllViews();
        DisplayMetrics metrics = AppUtils.getDisplayMetrics2(getContext());
        int i = AppUtils.dpToPx(metrics, 40F);
        int j = AppUtils.dpToPx(metrics, 40F);
        // One LayoutParams instance is shared by all icons, so every icon gets the same size and
        // margin.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(i, j);
        int k = AppUtils.dpToPx(metrics, 5F);
        layoutparams.setMargins(k, 0, 0, 0);
        for (int l = 0; l < arraylist.size(); l++) {
            ImageView imageview1 = new ImageView(getContext());
            imageview1.setImageResource(R.drawable.selector_butn_add_gray);
            imageview1.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            unionLayout.addView(imageview1, layoutparams);
            if (arraylist.get(l) != null && ((ChatRoom)arraylist.get(l)).avatar != null) {
                com.a.a.b.f.a().a(((ChatRoom)arraylist.get(l)).avatar, imageview1, ImageOptions.groupOptions);
            }
        }
    }

    public final void buildContent() {
        // windowManager is an inherited field and is assigned here from the window system service.
        windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        inflateContent(R.layout.activity_profile);
        TextView textview = (TextView)contentView.findViewById(R.id.header_center);
        TextView textview1 = (TextView)contentView.findViewById(R.id.header_left);
        TextView textview2 = (TextView)contentView.findViewById(R.id.header_right);
        textview.setVisibility(View.VISIBLE);
        textview.setTextColor(getResources().getColor(android.R.color.white));
        textview.setText(getStringRes(R.string.prof_title));
        textview1.setVisibility(View.VISIBLE);
        textview1.setBackgroundResource(R.drawable.header_return_white);
        // Empty text, so only the white return drawable shows.
        textview1.setText("");
        textview1.setOnClickListener(new BackClickListener(this));
        // INVISIBLE: the right header button keeps its space but stays hidden until the
        // load result gives the friend status.
        textview2.setVisibility(View.INVISIBLE);
        textview2.setBackgroundResource(R.drawable.selector_butn_green);
        textview2.setTextColor(getResources().getColor(android.R.color.white));
        textview2.setTextSize(14F);
        // The listener is attached now even though the button is hidden. It only reads profile
        // after the load has made the button visible.
        textview2.setOnClickListener(new AddFriendClickListener(this));
        avatar = (ImageView)contentView.findViewById(R.id.ivAvatar);
        nicknameEdit = (EditText)contentView.findViewById(R.id.edtNickname);
        numberText = (TextView)contentView.findViewById(R.id.edtNo);
        scoreText = (TextView)contentView.findViewById(R.id.tvScore);
        signatureEdit = (EditText)contentView.findViewById(R.id.edtSignature);
        okButton = (Button)contentView.findViewById(R.id.btnOk);
        deleteMessageButton = (Button)contentView.findViewById(R.id.btnDeleMessage);
        deleteFriendButton = (Button)contentView.findViewById(R.id.btnDeleFriend);
        gamesLayout = (LinearLayout)contentView.findViewById(R.id.layoutGamesico);
        unionLayout = (LinearLayout)contentView.findViewById(R.id.layoutUnionico);
        tortavioNameView = contentView.findViewById(R.id.inclTortavioName);
        respondRateView = contentView.findViewById(R.id.inclRespondRate);
        toTortavioButton = (Button)contentView.findViewById(R.id.btnToTortavio);
        View view = contentView.findViewById(R.id.layoutNickName);
        // GONE for every row and button below. ProfileLoadCallback shows the ones the loaded
        // profile needs.
        view.setVisibility(View.GONE);
        View view1 = contentView.findViewById(R.id.layoutModiAvatar);
        view1.setVisibility(View.GONE);
        View view2 = contentView.findViewById(R.id.include_background);
        view2.setVisibility(View.GONE);
        View view3 = contentView.findViewById(R.id.line_nickname);
        view3.setVisibility(View.GONE);
        View view4 = contentView.findViewById(R.id.line_modify_avatar);
        view4.setVisibility(View.GONE);
        View view5 = contentView.findViewById(R.id.line_grade);
        view5.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        deleteMessageButton.setVisibility(View.GONE);
        deleteFriendButton.setVisibility(View.GONE);
        toTortavioButton.setVisibility(View.GONE);
        // The first value "0" matches the callback's action "0", the profile-load code, and the
        // empty strings fill the remaining positions. With a null id nothing loads, and the hidden
        // rows and default texts stay as they are.
        if (userId != null) {
            TaskExecutor.execute(new RegisterTask(getContext(), new ProfileLoadCallback(this, "0")), new String[] {
                "0", userId, "", "", "", ""
            });
        }
    }

    public final void setUserId(String s) {
        userId = s;
    }

    /**
     * A non-empty argument selects the friend-delete prompt; null or empty selects the
     * message-delete prompt. DeleteConfirmListener gets the same argument and branches on it the
     * same way. Cancel has no listener and only closes the dialog.
     */
    public final void showDeleteDialog(String s) {
        CustomDialog customdialog = new CustomDialog(getContext());
        customdialog.getWindow().setType(0x7d3);
        if (!TextUtils.isEmpty(s)) {
            customdialog.setMessageRes(R.string.prof_delePrompt);
        } else {
            customdialog.setMessageRes(R.string.prof_deleMsgPrompt);
        }
        customdialog.setConfirmRes(R.string.ok, new DeleteConfirmListener(this, customdialog, s));
        customdialog.setCancelRes(R.string.cancel, null);
        customdialog.show();
    }
}
