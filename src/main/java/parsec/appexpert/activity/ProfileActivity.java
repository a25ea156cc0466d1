/*
 * Shows one user's profile in one of three modes, taken from the EXTRA_MY_PROFILE extra: the
 * user's own profile, which is editable, or another user's or a tortavio profile, which are
 * read-only and offer friend actions. onCreate binds the views, fills the own profile from
 * AccountStorage and AppPrefs, and, when an account id is given, starts a RegisterTask with action
 * "0". applyProfile fills the screen from a UserProfile2 and keeps it in profileInfo. hasChanges
 * compares the edit fields, avatarUrl and backgroundName with profileInfo, and that result decides
 * between saving with action "3", a "no change" toast, or an unsaved-changes prompt on Back.
 * Picked or camera photos go through cropping in onActivityResult and are then uploaded;
 * pickTarget and cameraPhotoFile are saved with the instance state so the result still finds them
 * after the activity is recreated.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.dialog.ImageSourceDialogs;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.task.AccountLoginTask;
import parsec.appexpert.task.RegisterTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.FileUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.ImageUrlUtils;
import parsec.appexpert.utils.ToastUtils;
import parsec.appexpert.utils.views.BorderImageView;

public class ProfileActivity extends BaseFragmentActivity {

    private LinearLayout guildLayout;
    private ImageView avatarView;
    EditText nicknameEdit;
    TextView idText;
    TextView scoreText;
    EditText signatureEdit;
    Button saveButton;
    Button deleteMessageButton;
    Button deleteFriendButton;
    View tortavioNameLayout;
    View respondRateLayout;
    Button toTortavioButton;
    private LinearLayout gradeLayout;
    private LinearLayout backgroundIconsLayout;
    private FrameLayout customViewLayout;
    BorderImageView userBg1View;
    BorderImageView userBg2View;
    BorderImageView customBackground;
    String accountId;
    /**
     * Null until applyProfile runs. While it is null, hasChanges returns false, so Back just
     * finishes and save shows the "no change" toast.
     */
    UserProfile2 profileInfo;
    LinearLayout gamesLayout;
    /**
     * 1 sends a cropped image to the avatar upload and its R.id.sending indicator. Any other value
     * uses R.id.backgroundsending. It is restored from the saved state in onCreate.
     */
    int pickTarget;
    String logTag = "parsec.appexpert.activity.ProfileActivity";
    /**
     * When non-empty, updateAccount copies it and pickedImagePath into the account's custom
     * background fields; otherwise those fields keep their stored values.
     */
    String photoUrl = "";
    String pickedImagePath = "";
    /**
     * Overwritten in onCreate by the EXTRA_MY_PROFILE extra before any other code reads it.
     */
    String profileType = "myProfile";
    /**
     * Starts empty. onCreate sets it from the stored account and setAvatar replaces it. It is sent
     * as the avatar field on save and compared in hasChanges.
     */
    String avatarUrl = "";
    /**
     * Holds "userbg_1.jpg", "userbg_2.jpg" or an http background url. It stays empty until
     * applyProfile picks one for the own profile.
     */
    String backgroundName = "";
    private File cameraPhotoFile = null;
    /**
     * submitChanges refuses to save while this is false and shows the "uploading" toast instead.
     */
    boolean canUpload = true;

    /**
     * Clears grid, then adds one 40x40 dp add icon with a 5 dp left margin whose click listener
     * receives type. applyProfile calls it before appending game icons, so the add icon always
     * comes first.
     */
    final void addAddButton(LinearLayout grid, String type) {
        grid.removeAllViews();
        DisplayMetrics dm = AppUtils.getDisplayMetrics2(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                AppUtils.dpToPx(dm, 40), AppUtils.dpToPx(dm, 40));
        params.setMargins(
                AppUtils.dpToPx(dm, 5), 0, 0, 0);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.selector_butn_add_gray);
        imageView.setOnClickListener(new AddItemClickListener(this, type));
        grid.addView(imageView, params);
    }

    /**
     * Rebuilds the guild row. Icons are clickable only when viewing another user's or a tortavio
     * profile.
     */
    private void populateGuildIcons(ArrayList<ChatRoom> guildList) {
        if (guildList != null || guildList.size() != 0) {
            guildLayout.removeAllViews();
            DisplayMetrics dm = AppUtils.getDisplayMetrics2(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(dm, 40), AppUtils.dpToPx(dm, 40));
            params.setMargins(
                    AppUtils.dpToPx(dm, 5), 0, 0, 0);
            // One 40x40 dp icon per room, in list order, starting with the gray add placeholder. A
            // null room or a room without an avatar keeps that placeholder. Each click listener
            // captures the room at its own index.
            for (int i = 0; i < guildList.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.selector_butn_add_gray);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                guildLayout.addView(imageView, params);
                if (guildList.get(i) != null && guildList.get(i).avatar != null) {
                    com.a.a.b.f.a().a(guildList.get(i).avatar, imageView, ImageOptions.groupOptions);
                }
                if (profileType.equals("otherProfile") || profileType.equals("tortavioProfile")) {
                    ChatRoom room = guildList.get(i);
                    imageView.setOnClickListener(new GuildCardClickListener(this, room));
                }
            }
        }
    }

    /**
     * Fills the screen from a loaded profile.
     */
    static void applyProfile(ProfileActivity activity, UserProfile2 profile) {
        // A null profile leaves both the screen and profileInfo as they were.
        if (profile == null) {
            return;
        }
        // Stored before anything else, because hasChanges compares every later edit against this
        // object.
        activity.profileInfo = profile;
        // For the own profile the avatar is skipped when it equals AccountStorage.getAvatarUrl(),
        // because onCreate already set avatarUrl from that value and put it in avatarView.
        if (!TextUtils.isEmpty(profile.avatarUrl) && (!activity.profileType.equals("myProfile")
                || AccountStorage.getAvatarUrl() == null
                || !profile.avatarUrl.equals(AccountStorage.getAvatarUrl()))) {
            activity.setAvatar(profile.avatarUrl);
        }
        if (!TextUtils.isEmpty(profile.uid)) {
            activity.idText.setText(profile.uid);
        }
        // The score is shown only while AppConfig.featureUnlocked is false; onCreate hides the
        // score row when it is true.
        if (!AppConfig.featureUnlocked && !TextUtils.isEmpty(profile.score)) {
            activity.scoreText.setText(profile.score);
        }
        // The own profile puts the nickname into the editable field. Other modes show it as the
        // header title, replacing the prof_title text set in onCreate.
        if (activity.profileType.equals("myProfile")) {
            if (profile.nickname != null) {
                activity.nicknameEdit.setText(profile.nickname);
            }
        } else if (profile.nickname != null) {
            ((TextView) activity.findViewById(R.id.header_center)).setText(profile.nickname);
        }
        // The name and fans-percent rows are made visible only while the feature is locked. The
        // fans sum is written in every case, but its row's visibility is not changed here.
        if (activity.profileInfo.tortavio != null) {
            UserProfile tortavio = profile.tortavio;
            if (!TextUtils.isEmpty(tortavio.nickname) && !AppConfig.featureUnlocked) {
                activity.tortavioNameLayout.setVisibility(View.VISIBLE);
                ((EditText) activity.findViewById(R.id.edtTortavioName)).setText(tortavio.nickname);
            }
            if (!TextUtils.isEmpty(tortavio.fansPercent) && !AppConfig.featureUnlocked) {
                activity.respondRateLayout.setVisibility(View.VISIBLE);
                ((EditText) activity.findViewById(R.id.edtFansPercent)).setText(tortavio.fansPercent);
            }
            if (!TextUtils.isEmpty(tortavio.fansSum)) {
                ((EditText) activity.findViewById(R.id.edtFansSum)).setText(tortavio.fansSum);
            }
        }
        // Read-only modes also switch off focus on the signature field. An empty signature there
        // shows the prof_intrInfo1 text, while the own profile leaves the field blank for editing.
        if (!TextUtils.isEmpty(profile.signature)) {
            if (!activity.profileType.equals("otherProfile") && !activity.profileType.equals("tortavioProfile")) {
                activity.signatureEdit.setText(profile.signature);
            } else {
                activity.signatureEdit.setText(profile.signature);
                activity.signatureEdit.setFocusable(false);
                activity.signatureEdit.setFocusableInTouchMode(false);
            }
        } else if (activity.profileType.equals("otherProfile") || activity.profileType.equals("tortavioProfile")) {
            activity.signatureEdit.setText(R.string.prof_intrInfo1);
            activity.signatureEdit.setFocusable(false);
            activity.signatureEdit.setFocusableInTouchMode(false);
        }
        // Example for the own profile: bgImg is an http url and the stored customImgPath names an
        // existing file, so the background is drawn from that local file and loadBackground is not
        // called. In every url case backgroundName becomes the url and the custom thumbnail is
        // highlighted. A non-url value starting with "userbg_2.jpg" picks the second built-in
        // image; any other non-url value picks the first.
        if (!TextUtils.isEmpty(profile.bgImg)) {
            if (activity.profileType.equals("myProfile")) {
                if (AppUtils2.isHttpUrl(profile.bgImg)) {
                    if (AccountStorage.loadAccount() != null
                            && !TextUtils.isEmpty(AccountStorage.loadAccount().customImgPath)) {
                        if (FileUtils.fileExists(AccountStorage.loadAccount().customImgPath)) {
                            activity.findViewById(R.id.Profilebackground).setBackgroundDrawable(
                                    Drawable.createFromPath(AccountStorage.loadAccount().customImgPath));
                        } else {
                            activity.loadBackground(profile.bgImg);
                            com.a.a.b.f.a().a(profile.bgImg, activity.customBackground,
                                    ImageOptions.messagePhoto2Options);
                        }
                    } else {
                        activity.loadBackground(profile.bgImg);
                        activity.customBackground.setTag(profile.bgImg);
                        // The custom thumbnail is made visible because highlightBackground resets
                        // its border only when it is visible.
                        if (activity.customBackground.getVisibility() == View.INVISIBLE) {
                            activity.customBackground.setVisibility(View.VISIBLE);
                        }
                        com.a.a.b.f.a().a(profile.bgImg, activity.customBackground,
                                ImageOptions.messagePhoto2Options);
                    }
                    // Setting backgroundName to the loaded value makes hasChanges see no
                    // background change right after loading.
                    activity.backgroundName = profile.bgImg;
                    activity.highlightBackground(activity.customBackground);
                } else if (profile.bgImg.startsWith("userbg_2.jpg")) {
                    activity.highlightBackground(activity.userBg2View);
                    activity.backgroundName = "userbg_2.jpg";
                    activity.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_2);
                } else {
                    activity.highlightBackground(activity.userBg1View);
                    activity.backgroundName = "userbg_1.jpg";
                    activity.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_1);
                }
            } else if (AppUtils2.isHttpUrl(profile.bgImg)) {
                activity.loadBackground(profile.bgImg);
            } else if (profile.bgImg.equals("userbg_2.jpg")) {
                activity.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_2);
            } else {
                activity.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_1);
            }
        } else {
            // An empty bgImg falls back to the first built-in image in every mode and leaves
            // backgroundName as it was.
            activity.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_1);
        }
        // onCreate hid all of these buttons; only the set that fits the current mode is revealed
        // here.
        if (activity.profileType.equals("myProfile")) {
            activity.saveButton.setVisibility(View.VISIBLE);
            activity.saveButton.setOnClickListener(new SaveProfileClickListener(activity));
            activity.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.layoutModiAvatar).setOnClickListener(new AvatarChangeClickListener(activity, 0));
        } else {
            activity.deleteMessageButton.setVisibility(View.VISIBLE);
            activity.deleteMessageButton.setOnClickListener(new ProfileAddMessageListener(activity));
            activity.deleteFriendButton.setVisibility(View.VISIBLE);
            activity.deleteFriendButton.setOnClickListener(new ProfileDeleteFriendListener(activity));
            // friend "1" marks a friend: the header add button is hidden and both delete buttons
            // stay. Any other non-empty value turns header_right into an add-friend button and
            // hides the delete buttons. An empty value, or the viewer's own number, hides the
            // delete buttons only.
            if (!TextUtils.isEmpty(profile.friend) && !profile.uid.equals(AccountStorage.getAccountId())) {
                if (profile.friend.equals(String.valueOf(1))) {
                    activity.findViewById(R.id.header_right).setVisibility(View.INVISIBLE);
                } else {
                    activity.deleteFriendButton.setVisibility(View.GONE);
                    activity.deleteMessageButton.setVisibility(View.GONE);
                    TextView addFriendView = (TextView) activity.findViewById(R.id.header_right);
                    addFriendView.setVisibility(View.VISIBLE);
                    addFriendView.setBackgroundResource(R.drawable.selector_butn_green);
                    addFriendView.setText(R.string.prof_addFriend);
                    addFriendView.setTextColor(activity.getResources().getColor(android.R.color.white));
                    addFriendView.setTextSize(14.0F);
                    addFriendView.setOnClickListener(new ProfileAddFriendListener(activity));
                }
            } else {
                activity.deleteFriendButton.setVisibility(View.GONE);
                activity.deleteMessageButton.setVisibility(View.GONE);
            }
        }
        // For the own profile the add icon is placed first, then one 40x40 dp icon per game. Each
        // non-null entry is cast to AppInfo, tagged with its appId when present, and made
        // clickable only in the read-only modes.
        if (profile.games != null) {
            ArrayList games = profile.games;
            if (activity.profileType.equals("myProfile")) {
                activity.addAddButton(activity.gamesLayout, "game");
            }
            DisplayMetrics dm = AppUtils.getDisplayMetrics2(activity.getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(dm, 40), AppUtils.dpToPx(dm, 40));
            params.setMargins(
                    AppUtils.dpToPx(dm, 5), 0, 0, 0);
            for (int i = 0; i < games.size(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(R.drawable.selector_butn_add_gray);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                activity.gamesLayout.addView(imageView, params);
                if (games.get(i) != null) {
                    AppInfo game = (AppInfo) games.get(i);
                    if (game.logo != null) {
                        com.a.a.b.f.a().a(game.logo, imageView, ImageOptions.gameOptions);
                    }
                    if (game.appId != null) {
                        imageView.setTag(game.appId);
                    }
                    if (activity.profileType.equals("otherProfile") || activity.profileType.equals("tortavioProfile")) {
                        imageView.setOnClickListener(new GameDetailClickListener(activity, game));
                    }
                }
            }
        } else if (activity.profileType.equals("myProfile")) {
            activity.addAddButton(activity.gamesLayout, "game");
        } else if (activity.profileType.equals("otherProfile") || activity.profileType.equals("tortavioProfile")) {
            activity.findViewById(R.id.line_background).setVisibility(View.GONE);
            activity.findViewById(R.id.playGames).setVisibility(View.GONE);
        }
        // Only tortavio profiles get the button, and it receives the profile's tortavio info, which
        // may be null.
        if (activity.profileType.equals("tortavioProfile")) {
            UserProfile tortavio = profile.tortavio;
            activity.toTortavioButton.setVisibility(View.VISIBLE);
            activity.toTortavioButton.setOnClickListener(new ProfileInfoLinkListener(activity, tortavio));
        }
        // A null group list hides the guild row and the line above it; a non-null list rebuilds
        // the icons.
        if (profile.groups != null) {
            activity.populateGuildIcons(profile.groups);
        } else {
            activity.findViewById(R.id.line_playgame).setVisibility(View.GONE);
            activity.findViewById(R.id.guild).setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point that just applies the same highlight as highlightBackground.
     */
    static void selectBackground(ProfileActivity activity, BorderImageView bg) {
        activity.highlightBackground(bg);
    }

    /**
     * Clears the borders of both built-in thumbnails, and of the custom one only while it is
     * visible, then gives bg a 3 px opaque green border. As a result at most one visible thumbnail
     * is highlighted at a time.
     */
    private void highlightBackground(BorderImageView bg) {
        this.userBg1View.setBorderWidth(0);
        this.userBg1View.setBorderColor(0);
        this.userBg1View.invalidate();
        this.userBg2View.setBorderWidth(0);
        this.userBg2View.setBorderColor(0);
        this.userBg2View.invalidate();
        if (this.customBackground.getVisibility() == View.VISIBLE) {
            this.customBackground.setBorderWidth(0);
            this.customBackground.setBorderColor(0);
            this.customBackground.invalidate();
        }
        bg.setBorderWidth(3);
        bg.setBorderColor(0xFF00FF00);
        bg.invalidate();
    }

    /**
     * Takes the nickname from the edit field but the avatar, background and score from the given
     * profile. The stored account is cleared first and then saved again with these values.
     */
    static void storeProfile(ProfileActivity activity, UserProfile2 profile) {
        Account account = AccountStorage.loadAccount();
        account.nickname = activity.nicknameEdit.getText().toString();
        account.avatarUrl = profile.avatarUrl;
        account.bgImg = profile.bgImg;
        AppPrefs.setScore(profile.score);
        AccountStorage.clearAccount();
        AccountStorage.saveAccount(account);
    }

    /**
     * Checks run in a fixed order: an upload in progress blocks everything, then an unchanged
     * profile only shows a toast. Otherwise action "3" is sent with six strings: action, account
     * id, nickname, avatar url, signature and background name, the same layout as the "0" request
     * in onCreate.
     */
    static void submitChanges(ProfileActivity activity) {
        if (!activity.canUpload) {
            ToastUtils.showToast(activity.getApplicationContext(), R.string.guild_add_isuploading);
        } else if (activity.hasChanges()) {
            TaskExecutor.execute(
                    new RegisterTask(activity.getApplicationContext(),
                            new ProfileSaveTaskListener(activity, "3")),
                    new String[]{"3", activity.accountId, activity.nicknameEdit.getText().toString(),
                            activity.avatarUrl, activity.signatureEdit.getText().toString(),
                            activity.backgroundName});
        } else {
            ToastUtils.showToast(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.prof_NoChange));
        }
    }

    /**
     * Does nothing without an account id. messageId is the friend action: "1" adds, "2" deletes.
     */
    static void sendDeleteRequest(ProfileActivity activity, String messageId) {
        // An empty account id sends nothing. Otherwise the login task gets the account id and the
        // action code, and its listener receives the activity twice along with the code.
        if (!TextUtils.isEmpty(activity.accountId)) {
            TaskExecutor.execute(
                    new AccountLoginTask(activity.getApplicationContext(),
                            new FriendActionTaskListener(activity, activity, messageId)),
                    new String[]{activity.accountId, messageId});
        }
    }

    /**
     * Checks background, avatar, nickname and signature in that order, and the first difference
     * returns true. A null field in profileInfo counts as a change: for example, a null signature
     * with an empty edit field gives "".equals(null), which is false, so the result is true.
     */
    final Boolean hasChanges() {
        return (this.profileInfo == null) ? false
                : !this.backgroundName.equals(this.profileInfo.bgImg) ? true
                : !this.avatarUrl.equals(this.profileInfo.avatarUrl) ? true
                : !this.nicknameEdit.getText().toString()
                .equals(this.profileInfo.nickname) ? true : !this.signatureEdit
                .getText().toString().equals(this.profileInfo.signature);
    }

    /**
     * An empty url is ignored and the previous avatarUrl is kept. Otherwise avatarUrl keeps the
     * url as given, and only the display request uses its ImageUrlUtils.toNormalImageUrl form.
     */
    final void setAvatar(String url) {
        if (TextUtils.isEmpty(url))
            return;

        this.avatarUrl = url;
        com.a.a.b.f.a().a((parsec.appexpert.utils.ImageUrlUtils.toNormalImageUrl(url)),
                this.avatarView,
                parsec.appexpert.utils.ImageOptions.pictureRoundOptionsAlt);

    }

    /**
     * Requests the large-image form of url at the ImageOptions.tallSize() size, with
     * ProfileImageLoadListener handling the result. It does not change backgroundName, so it only
     * affects what is displayed.
     */
    final void loadBackground(String url) {
        if (url != null) {
            com.a.a.b.f.a().a(parsec.appexpert.utils.ImageUrlUtils.toLargeImageUrl(url),
                    parsec.appexpert.utils.ImageOptions.tallSize(),
                    new ProfileImageLoadListener(this));
        }
    }

    /**
     * Unlike storeProfile, every value comes from the current on-screen state, and the custom
     * image fields change only after a photo url has been recorded.
     */
    static void updateAccount(ProfileActivity activity) {
        Account account = AccountStorage.loadAccount();
        account.nickname = activity.nicknameEdit.getText().toString();
        account.avatarUrl = activity.avatarUrl;
        account.bgImg = activity.backgroundName;
        if (!TextUtils.isEmpty(activity.photoUrl)) {
            account.customImgUrl = activity.photoUrl;
            account.customImgPath = activity.pickedImagePath;
        }
        AccountStorage.clearAccount();
        AccountStorage.saveAccount(account);
    }

    /**
     * Confirming runs ProfileActionListener with this activity. Cancelling dismisses the dialog
     * and finishes the activity, dropping the edits.
     */
    public final void showUnsavedChangesDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.hint);
        dialog.setMessageRes(R.string.hintinfo);
        dialog.setConfirmRes(R.string.save, new ProfileActionListener(this));
        dialog.setCancelRes(R.string.exit, new DismissAndFinishListener(this,
                dialog));
        dialog.show();
    }

    /**
     * Resolves the resource to text and shows it through ToastOverlay.
     */
    @Override
    protected final void sendStringResource(int messageResId) {
        String message = getString(messageResId);

        ToastOverlay toast = new ToastOverlay(this, message);
        toast.show();
    }

    /**
     * Confirming hands userId to ProfileRefreshListener; cancelling only dismisses the dialog.
     */
    public final void confirmOpenTortavioUser(String userId) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.game_config_push_open);
        dialog.setMessageRes(R.string.gotoChangbainfo);
        dialog.setConfirmRes(R.string.ok, new ProfileRefreshListener(this,
                userId));
        dialog.setCancelRes(R.string.cancel,
                new ProfileDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Needs mounted external storage, otherwise it shows a message and stops. When createPhotoFile
     * returns null nothing happens. The file is stored before the dialog opens because the camera
     * branch of onActivityResult reads it from this field.
     */
    public final void takeCameraPhoto() {
        if (!FileUtils.isSdcardMounted()) {
            sendStringResource(R.string.sdcard_not_available_image);
            return;
        }

        // create a file to save the image
        File imageFile = FileUtils.createPhotoFile();

        if (imageFile != null) {
            this.cameraPhotoFile = imageFile;
            ImageSourceDialogs.show(this, cameraPhotoFile);
        }
    }

    /**
     * A non-empty messageId shows prof_delePrompt and an empty one shows prof_deleMsgPrompt.
     * Either way the confirm listener receives the id, and cancel has no listener.
     */
    public final void showDeleteDialog(String messageId) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_APPLICATION);
        if (!TextUtils.isEmpty(messageId))
            dialog.setMessageRes(R.string.prof_delePrompt);
        else
            dialog.setMessageRes(R.string.prof_deleMsgPrompt);

        dialog.setConfirmRes(R.string.ok, new ProfileConfirmDialogListener(
                this, dialog, messageId));
        dialog.setCancelRes(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Request 201 is the gallery, 200 the camera and 207 the cropper. The gallery branch does not
     * check resultCode, the camera branch needs RESULT_OK and a stored cameraPhotoFile, and both
     * send the chosen file path to cropping with pickTarget.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 201 && data != null) {
            Uri uri = data.getData();

            if (uri != null) {
                try {
                    String path = null;

                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        Cursor cursor = getContentResolver().query(uri,
                                new String[]{MediaStore.Images.Media.DATA},
                                null, null, null);

                        if (cursor == null) {
                            return;
                        }

                        // The cursor is closed in the finally block, so it is released even if
                        // reading the column throws.
                        try {
                            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (cursor.moveToFirst() && column >= 0) {
                                path = cursor.getString(column);
                            }
                        } finally {
                            cursor.close();
                        }

                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                    } else {
                        path = uri.getPath();
                    }

                    AppUtils2.logDebug("gallery photo is " + path);
                    ActivityLauncher.openCropImage(this, path, pickTarget);

                } catch (Exception e) {
                    AppUtils2.logError(e);
                }
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK && cameraPhotoFile != null) {
            AppUtils2.logDebug("camera photo is "
                    + cameraPhotoFile.getAbsolutePath());
            ActivityLauncher.openCropImage(this,
                    cameraPhotoFile.getAbsolutePath(), pickTarget);
        } else if (requestCode == 207 && data != null) {
            // The cropped file's path comes back in the EXTRA_CROP_IMAGE extra; an empty value
            // ends handling without an upload.
            String path = data
                    .getStringExtra("EXTRA_CROP_IMAGE");

            if (!TextUtils.isEmpty(path)) {
                pickedImagePath = path;
                AppUtils2.logDebug("updatePicture photo is " + path);

                File imageFile = new File(path);

                if (!TextUtils.isEmpty(imageFile.getAbsolutePath())) {
                    // The upload is described as a type 2 ChatMessage whose localUrl is the file
                    // uri of the cropped image. pickTarget picks which progress view the task
                    // receives.
                    ChatMessage message = new ChatMessage();

                    message.type = 2;
                    message.localUrl = Uri.fromFile(imageFile).toString();
                    if (pickTarget == 1)
                        TaskExecutor.execute(new PictureUploadTask(this, message,
                                findViewById(R.id.sending)));
                    else
                        TaskExecutor.execute(new PictureUploadTask(this, message,
                                findViewById(R.id.backgroundsending)));
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera's result carries no photo: it is read from cameraPhotoFile, and pickTarget
        // tells the avatar (1) from the background.
        outState.putInt("pickTarget", pickTarget);
        // File is Serializable, so the camera target can travel in the Bundle unchanged.
        outState.putSerializable("file", cameraPhotoFile);
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state is read first so a camera or crop result arriving after recreation still sees
     * pickTarget and cameraPhotoFile. The header reuses three text views: the centre shows the
     * title, the left one acts as Back, and the right one starts hidden until applyProfile may
     * turn it into an add-friend button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        if (savedInstanceState != null) {
            pickTarget = savedInstanceState.getInt("pickTarget", 0);
            cameraPhotoFile = (File) savedInstanceState.getSerializable("file");
        }
        // profileType is compared with "myProfile", "otherProfile" and "tortavioProfile"
        // throughout. Any other value gets neither the own-profile controls nor the read-only
        // ones.
        accountId = this.getIntent().getStringExtra("EXTRA_ACCOUNT_ID");
        profileType = this.getIntent().getStringExtra(
                "EXTRA_MY_PROFILE");

        TextView accountEdit = (TextView) findViewById(R.id.header_center);
        TextView blankEdit = (TextView) findViewById(R.id.header_left);
        TextView backEdit = (TextView) findViewById(R.id.header_right);

        accountEdit.setVisibility(View.VISIBLE);
        accountEdit.setTextColor(getResources().getColor(android.R.color.white));
        accountEdit.setText(getString(R.string.prof_title));
        blankEdit.setVisibility(View.VISIBLE);
        blankEdit.setBackgroundResource(R.drawable.header_return_white);
        blankEdit.setText("");
        blankEdit.setOnClickListener(new ProfileBackListener(this));
        backEdit.setVisibility(View.INVISIBLE);
        avatarView = (ImageView) this.findViewById(R.id.ivAvatar);
        nicknameEdit = ((EditText) this.findViewById(R.id.edtNickname));
        idText = ((TextView) this.findViewById(R.id.edtNo));
        scoreText = (TextView) this.findViewById(R.id.tvScore);
        signatureEdit = ((EditText) this.findViewById(R.id.edtSignature));
        saveButton = (Button) this.findViewById(R.id.btnOk);
        deleteMessageButton = (Button) this.findViewById(R.id.btnDeleMessage);
        deleteFriendButton = (Button) this.findViewById(R.id.btnDeleFriend);
        tortavioNameLayout = this.findViewById(R.id.inclTortavioName);
        respondRateLayout = this.findViewById(R.id.inclRespondRate);
        toTortavioButton = (Button) this.findViewById(R.id.btnToTortavio);
        gradeLayout = (LinearLayout) this.findViewById(R.id.layoutgradeico);
        gamesLayout = (LinearLayout) this.findViewById(R.id.layoutGamesico);
        guildLayout = (LinearLayout) this.findViewById(R.id.layoutUnionico);
        backgroundIconsLayout = (LinearLayout) findViewById(R.id.layoutBackgroundico);
        customViewLayout = (FrameLayout) findViewById(R.id.layoutCustomView);
        userBg1View = ((BorderImageView) this.findViewById(R.id.Userbg1));
        userBg2View = ((BorderImageView) this.findViewById(R.id.Userbg2));
        customBackground = (BorderImageView) this.findViewById(R.id.customView);
        if (profileType.equals("myProfile"))
            avatarView.setOnClickListener(new AvatarChangeClickListener(this, 1));
        nicknameEdit.setOnClickListener(new NicknameClickListener(this));
        signatureEdit.setOnClickListener(new ProfileSignatureListener(this));
        // These tags are the same names applyProfile assigns to backgroundName for the two
        // built-in images.
        userBg1View.setTag("userbg_1.jpg");
        com.a.a.b.f.a().a("assets://userbg_1_small.jpg",
                userBg1View,
                parsec.appexpert.utils.ImageOptions.messagePhoto2Options);
        userBg1View.setOnClickListener(new ProfileBackground1Listener(this));
        userBg2View.setTag("userbg_2.jpg");
        com.a.a.b.f.a().a("assets://userbg_2_small.jpg",
                userBg2View,
                parsec.appexpert.utils.ImageOptions.messagePhoto2Options);
        userBg2View.setOnClickListener(new ProfileBackground2Listener(this));
        // Only the own profile shows a stored custom background thumbnail, tagged with its stored
        // url, and only the own profile can tap it.
        if (profileType.equals("myProfile")) {
            if (AccountStorage.loadAccount() != null && !TextUtils.isEmpty(AccountStorage.loadAccount().customImgPath)) {
                customBackground.setVisibility(View.VISIBLE);
                String customImgPath = AccountStorage.loadAccount().customImgPath;
                com.a.a.b.f.a().a(Uri.fromFile(new File(customImgPath)).toString(),
                        customBackground,
                        parsec.appexpert.utils.ImageOptions.messagePhoto2Options);
                this.customBackground.setTag(AccountStorage.loadAccount().customImgUrl);
            }

            customBackground.setOnClickListener(new ProfileCustomBackgroundListener(this));
        }
        findViewById(R.id.addView).setOnClickListener(new SaveBackgroundClickListener(this, (byte) 0));
        if (profileType.equals("otherProfile")
                || profileType.equals("tortavioProfile")) {
            findViewById(R.id.layoutNickName).setVisibility(View.GONE);
            findViewById(R.id.layoutModiAvatar).setVisibility(View.GONE);
            findViewById(R.id.include_background).setVisibility(View.GONE);
            findViewById(R.id.line_nickname).setVisibility(View.GONE);
            findViewById(R.id.line_modify_avatar).setVisibility(View.GONE);
            findViewById(R.id.line_grade).setVisibility(View.GONE);
        }
        if (profileType.equals("otherProfile")
                || profileType.equals("tortavioProfile")) {
            findViewById(R.id.layoutModiAvatar).setVisibility(View.GONE);
            findViewById(R.id.include_background).setVisibility(View.GONE);
            findViewById(R.id.line_modify_avatar)
                    .setVisibility(View.GONE);
            findViewById(R.id.line_grade).setVisibility(View.GONE);

        }
        if (profileType.equals("myProfile")) {
            findViewById(R.id.scoreArrow).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutScore).setOnClickListener(new ProfilePhotoListener(this));
        }

        // Every action button starts hidden; applyProfile reveals the ones that fit the mode once
        // a profile arrives.
        saveButton.setVisibility(View.GONE);
        deleteMessageButton.setVisibility(View.GONE);
        deleteFriendButton.setVisibility(View.GONE);
        toTortavioButton.setVisibility(View.GONE);
        // With the feature unlocked, the score, games, guild and number rows are hidden in every
        // mode.
        if (AppConfig.featureUnlocked) {
            findViewById(R.id.layoutScore).setVisibility(View.GONE);
            findViewById(R.id.scoreline).setVisibility(View.GONE);
            findViewById(R.id.playGames).setVisibility(View.GONE);
            findViewById(R.id.guild).setVisibility(View.GONE);
            findViewById(R.id.layoutWanyouNo).setVisibility(View.GONE);
        }

        // Fills the own profile from local storage so it shows before any server reply. The
        // avatarUrl set here is also what applyProfile compares against to skip reloading the same
        // avatar.
        if (profileType.equals("myProfile")
                && AccountStorage.loadAccount() != null) {
            if (!TextUtils.isEmpty(AccountStorage.getAvatarUrl())) {
                avatarUrl = AccountStorage.getAvatarUrl();
                com.a.a.b.f.a().a(parsec.appexpert.utils.ImageUrlUtils.toNormalImageUrl(AccountStorage
                                .getAvatarUrl()),
                        avatarView,
                        parsec.appexpert.utils.ImageOptions.pictureRoundOptionsAlt);
            }

            if (!TextUtils.isEmpty(AccountStorage.getNickname()))
                nicknameEdit.setText(AccountStorage.getNickname());
            if (!TextUtils.isEmpty(AccountStorage.loadAccount().bgImg))
                loadBackground(AccountStorage.loadAccount().bgImg);
            if (!TextUtils.isEmpty(AccountStorage.getAccountId()))
                idText.setText(AccountStorage.getAccountId());
            if (!AppConfig.featureUnlocked && !TextUtils.isEmpty(AppPrefs.getScore())) {
                scoreText.setText(AppPrefs.getScore());
            }
        }

        // Action "0" sends empty values for the four editable fields. Without an account id no
        // request is made and profileInfo stays null.
        if (accountId != null)
            TaskExecutor.execute(
                    new RegisterTask(this.getApplicationContext(),
                            new ProfileSaveTaskListener(this, "0")),
                    new String[]{"0", accountId, "", "", "", ""});
    }

    /**
     * Back is always consumed. The own profile with unsaved changes asks first; every other case
     * finishes at once. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (profileType.equals("myProfile") && hasChanges()) {
                showUnsavedChangesDialog();
            } else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each resume scrolls the page back to the top before the base class resumes.
     */
    @Override
    protected void onResume() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.middle);
        scrollView.smoothScrollTo(0, 0);
        super.onResume();
    }

}
