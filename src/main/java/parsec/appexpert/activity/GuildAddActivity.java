/*
 * Creates a new guild or edits an existing one. onCreate sets mode "1" (create) when the intent
 * carries no guild and "3" (edit) when it does, then fills the form from that guild. onClick
 * routes taps: the game row opens GuildAppsActivity, the avatar and background open an image
 * source picker through pickImage, and the two preset tiles set backgroundName directly.
 * onActivityResult turns a gallery or camera photo into a rotated copy, which processPhoto hands
 * to SendPictureTask. save then builds a ChatRoom of the fields that differ from guild and runs
 * SaveGuildTask, and done returns the room to the caller. mode, guild, app, photoFile and
 * pickTarget go into the saved-instance bundle, so a picker round-trip survives the activity being
 * recreated.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.dialog.ImageSourceDialogs;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.BitmapUtils;
import parsec.appexpert.utils.FileUtils;
import parsec.appexpert.utils.ImageOptions;

public class GuildAddActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * "1" means create and any other value means edit (onCreate sets "3"). It decides the title
     * text and which form rows are visible.
     */
    private String mode;

    /**
     * Kept equal to guild.game by onCreate and replaced by setApp when the game picker returns. It
     * may stay null when creating without a game, which save rejects.
     */
    private AppInfo app;

    private TextView gameNameView = null;

    private EditText nameInput = null;

    private EditText descInput = null;

    private ImageView avatarView;

    private ImageView backgroundView;

    /**
     * A name starting with "group_1" or "group_2" maps to a bundled drawable in updateBackground.
     * Any other value is passed to the image call there. Empty falls back to "group_1.jpg".
     */
    String backgroundName = "";
    /**
     * save refuses to continue while this is empty, so a guild cannot be saved without an avatar.
     */
    String avatarPath = "";

    /**
     * While either flag is true, save shows a toast and returns instead of saving.
     */
    boolean isAvatarUploading, isBackgroundUploading;

    /**
     * Never null once onCreate ends: a blank ChatRoom is created when none was passed. In create
     * mode save therefore compares the form against that blank room's fields.
     */
    ChatRoom guild;

    private ProgressOverlay progressDialog = null;

    /**
     * The file given to the image source dialog. The request 200 result reads it from here rather
     * than from the intent, which is why onSaveInstanceState stores it.
     */
    private File photoFile = null;

    /**
     * 0 for the avatar and 1 for the background, as set by pickImage. processPhoto copies it into
     * ChatMessage.extra to pick the progress view and whether to preview the background.
     */
    private int pickTarget = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.guild_add);

        // A restored bundle takes priority over the intent, so a recreated activity keeps its
        // mode, the guild being edited and any pending photo file.
        if (bundle != null) {
            mode = bundle.getString("mode", "1");
            guild = (ChatRoom) bundle.getSerializable("guild");
            app = (AppInfo) bundle.getSerializable("app");
            photoFile = (File) bundle.getSerializable("file");
            pickTarget = bundle.getInt("pickTarget", 0);
        } else {
            guild = (ChatRoom) getIntent().getSerializableExtra("EXTRA_GUILD");
            app = (AppInfo) getIntent().getSerializableExtra("EXTRA_APP");
            // Mode follows from the intent alone: no guild means create ("1"), and a passed guild
            // means edit ("3").
            if (guild == null) {
                mode = "1";
            } else {
                mode = "3";
            }
        }

        if (guild == null)
            guild = new ChatRoom();

        // An app passed in the intent overrides the guild's game; otherwise the guild's own game
        // becomes app.
        if (app != null) {
            guild.game = app;
        } else {
            app = guild.game;
        }

        // title bar
        TextView txtTitle = (TextView) findViewById(R.id.header_center);
        TextView btnLeft = (TextView) findViewById(R.id.header_left);
        TextView btnRight = (TextView) findViewById(R.id.header_right);
        txtTitle.setVisibility(View.VISIBLE);

        if ("1".equals(mode))
            txtTitle.setText(getString(R.string.guild_add_title));
        else
            txtTitle.setText(getString(R.string.guild_edit_title));

        txtTitle.setTextColor(getResources().getColor(android.R.color.white));

        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText("");
        btnLeft.setBackgroundResource(R.drawable.header_return_white);
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The right header button is hidden and its listener does nothing.
        btnRight.setVisibility(View.INVISIBLE);
        btnRight.setText("");
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // do nothing
            }
        });

        gameNameView = (TextView) findViewById(R.id.tv_guild_game);
        nameInput = (EditText) findViewById(R.id.et_guild_name);
        descInput = (EditText) findViewById(R.id.et_guild_desc);
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        backgroundView = (ImageView) findViewById(R.id.ivBackground);

        findViewById(R.id.ll_guild_game).setOnClickListener(this);
        avatarView.setOnClickListener(this);

        backgroundView.setOnClickListener(this);
        findViewById(R.id.pic1).setOnClickListener(this);
        findViewById(R.id.pic2).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        // When mode is "1" the description and background rows are hidden and the game row is
        // shown. Any other mode shows description and background and hides the game row, so the
        // game cannot be changed from this screen when editing.
        if ("1".endsWith(mode)) {
            findViewById(R.id.ll_guild_avatar).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guild_name).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guild_desc).setVisibility(View.GONE);
            findViewById(R.id.ll_guild_background).setVisibility(View.GONE);
            findViewById(R.id.ll_guild_game).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guild_name).setBackgroundResource(R.drawable.shape_item_bottom);
        } else {
            findViewById(R.id.ll_guild_avatar).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guild_name).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guild_desc).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guild_background).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guild_game).setVisibility(View.GONE);
            findViewById(R.id.ll_guild_name).setBackgroundResource(R.drawable.shape_item_center);
        }

        // Copies stored values into the form. backgroundName and avatarPath are the working copies
        // that the click handlers change and save compares.
        if (guild != null) {
            nameInput.setText(guild.name);
            descInput.setText(guild.description);
            backgroundName = guild.background;
            avatarPath = guild.avatar;
            showAvatar();
            updateBackground();
        }

        if (app != null)
            gameNameView.setText(app.name);
        // setApp ignores null, so the game label is left as it was when no app is known.
        setApp(app);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mode", mode);
        outState.putSerializable("guild", guild);
        outState.putSerializable("app", app);
        outState.putSerializable("file", photoFile);
        outState.putInt("pickTarget", pickTarget);
        super.onSaveInstanceState(outState);
    }

    /**
     * A null app returns early and leaves the current app unchanged, which also covers a game
     * picker result that carries no app.
     */
    private void setApp(AppInfo app) {
        if (app == null)
            return;

        this.app = app;
        gameNameView.setText(this.app.name);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.ll_guild_game:
                AnalyticsUtils.onEvent(this, "GuildAdd_Click_butn_select_game");
                // Request code 206 links this launch to the setApp branch in onActivityResult.
                startActivityForResult(new Intent(this, GuildAppsActivity.class), 206);
                break;

            case R.id.ivAvatar:
                AnalyticsUtils.onEvent(this, "GuildAdd_Click_butn_update_image");
                pickImage(0);
                break;

            case R.id.pic1:
                AnalyticsUtils.onEvent(this, "GuildEdit_Click_background1");
                // The preset tiles set a name whose "group_1" or "group_2" prefix updateBackground
                // maps to a bundled drawable, so no upload happens.
                backgroundName = "group_1.jpg";
                updateBackground();
                break;

            case R.id.pic2:
                AnalyticsUtils.onEvent(this, "GuildEdit_Click_background2");
                backgroundName = "group_2.jpg";
                updateBackground();
                break;

            case R.id.ivBackground:
                AnalyticsUtils.onEvent(this, "GuildEdit_Click_update_background");
                pickImage(1);
                break;

            case R.id.save:
                AnalyticsUtils.onEvent(this, "GuildAdd_Click_butn_save");
                // A logged-out user is sent to settings with a GuildAddHandler instead of saving.
                if (!AccountStorage.isLoggedIn()) {
                    ActivityLauncher.openSettingsWithHandler(this, new GuildAddHandler(this));
                } else {
                    save();
                }
                break;

            default:
                break;
        }
    }

    final void showAvatar() {
        ImageView avatar = (ImageView) findViewById(R.id.ivAvatar);
        com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(avatarPath), avatar,
                ImageOptions.groupOptionsPlain);
    }

    /**
     * First clears the selected state on all three background choices, then marks one. For
     * example, "group_2.jpg" selects pic2 and sets drawable group_2. A name matching neither
     * prefix is passed on with a GuildAddImageLoadListener and no tile stays selected.
     */
    final void updateBackground() {
        if (TextUtils.isEmpty(backgroundName))
            backgroundName = "group_1.jpg"; // default background

        findViewById(R.id.ivBackground).setSelected(false);
        findViewById(R.id.pic1).setSelected(false);
        findViewById(R.id.pic2).setSelected(false);
        if (backgroundName.startsWith("group_1")) {
            findViewById(R.id.pic1).setSelected(true);
            findViewById(R.id.background).setBackgroundResource(R.drawable.group_1);
        } else if (backgroundName.startsWith("group_2")) {
            findViewById(R.id.pic2).setSelected(true);
            findViewById(R.id.background).setBackgroundResource(R.drawable.group_2);
        } else {
            com.a.a.b.f.a().a(backgroundName, ImageOptions.tallSize(),
                    new GuildAddImageLoadListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 201 && intent != null && resultCode == RESULT_OK) {
            Uri uri = intent.getData();

            if (uri != null) {
                try {
                    String imgPath;
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        Cursor cursor = getContentResolver().query(uri, new String[] {
                            MediaStore.Images.Media.DATA
                        }, null, null, null);

                        // A null cursor ends handling with no photo processed and no message
                        // shown.
                        if (null == cursor)
                            return;

                        try {
                            cursor.moveToFirst();
                            imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        } finally {
                            cursor.close();
                        }
                    } else
                        imgPath = uri.getPath();

                    photoFile = new File(imgPath);
                    AppUtils2.logDebug("gallery photo is " + photoFile);
                    processPhoto(photoFile);
                } catch (Exception e) {
                    AppUtils2.logError(e);
                }
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            AppUtils2.logDebug("camera photo is " + photoFile.getAbsolutePath());
            processPhoto(photoFile);
        } else if (requestCode == 206 && resultCode == RESULT_OK) {
            setApp((AppInfo) intent.getSerializableExtra(GuildAppsActivity.EXTRA_APP_KEY));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Works on a new file from TransparentActivity.createPhotoFile, so the picked image itself is
     * not rewritten. The source is decoded with a sample target of 480, rotated by its EXIF
     * orientation, saved, and then the bitmap is recycled.
     */
    private void processPhoto(final File file) {
        File dst = TransparentActivity.createPhotoFile();

        int orientation = BitmapUtils.getExifRotation(file);
        Bitmap image = BitmapUtils.decodeSampledFile(file, 480);
        image = BitmapUtils.rotateBitmap(image, orientation);
        BitmapUtils.saveBitmapToFile(image, dst);

        // Recycling is skipped when no bitmap was produced or it was already recycled.
        if (image != null && !image.isRecycled())
            image.recycle();

        ChatMessage msg = new ChatMessage();
        msg.type = 2;
        msg.extra = pickTarget;
        msg.localUrl = Uri.fromFile(dst).toString();
        // An avatar upload (extra 0) reports progress in R.id.sending. A background upload uses
        // R.id.sendingBackground and also shows the local file in ivBackground straight away.
        if (msg.extra == 0) {
            TaskExecutor.execute(new SendPictureTask(this, msg, findViewById(R.id.sending)));
        } else {
            TaskExecutor.execute(new SendPictureTask(this, msg, findViewById(R.id.sendingBackground)));
            ImageView view = (ImageView) findViewById(R.id.ivBackground);
            com.a.a.b.f.a().a(msg.localUrl, view, ImageOptions.groupOptionsPlain);
        }
    }

    // type = 0: group avatar
    // type = 1: group background
    private void pickImage(int type) {
        // pickTarget is set before the sdcard check, so it changes even when no picker opens. A
        // missing sdcard shows a toast; a null file from createPhotoFile returns without a
        // message.
        pickTarget = type;

        if (!FileUtils.isSdcardMounted()) {
            sendStringResource(R.string.sdcard_not_available_image);
            return;
        }

        File file = FileUtils.createPhotoFile();
        if (file == null)
            return;
        photoFile = file;
        ImageSourceDialogs.show(this, file);
    }

    final void save() {
        // Checks run in order: pending upload, missing app, empty avatar, empty name. The first
        // one that fails shows its toast and stops the save.
        if (isAvatarUploading || isBackgroundUploading) {
            sendStringResource(R.string.guild_add_isuploading);
            return;
        } else {
            if (app == null) {
                sendStringResource(R.string.guild_add_app_empty);
                return;
            } else if (TextUtils.isEmpty(avatarPath)) {
                sendStringResource(R.string.guild_add_avatar_empty);
                return;
            } else {
                String name = nameInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    sendStringResource(R.string.guild_add_name_empty);
                    return;
                }

                // The room always carries the game and guild's id, but only fields that differ
                // from guild. For example, editing just the description leaves room.name, avatar
                // and background unset. When guild.description is null, any text, even empty,
                // counts as changed.
                ChatRoom room = new ChatRoom();
                room.game = app;
                if (guild != null)
                    room.id = guild.id;

                if (guild == null || !name.equals(guild.name))
                    room.name = name;

                String desc = descInput.getText().toString();
                if (guild == null || !desc.equals(guild.description))
                    room.description = desc;

                if (guild == null || !avatarPath.equals(guild.avatar))
                    room.avatar = avatarPath;

                if (guild == null || !backgroundName.equals(guild.background))
                    room.background = backgroundName;

                // extras is built from the installed package info of app.pkg, read through the
                // application's PackageManager.
                room.extras = new parsec.appexpert.AppInfo(GlobalApplication.instance.getPackageManager(), AppUtils.getPackageInfo(
                        GlobalApplication.instance, app.pkg));

                TaskExecutor.execute(new SaveGuildTask(this, this, room));
            }
        }
    }

    // return result to original activity
    final void done(ChatRoom room) {
        Intent intent = new Intent();
        // The "EXTRA_GUILD" key is the one GuildCardActivity reads in its request 203 branch.
        intent.putExtra("EXTRA_GUILD", room);
        setResult(RESULT_OK, intent);
        GuildAddActivity.this.finish();
    }

    @Override
    protected final void sendStringResource(int resId) {
        new ToastOverlay(this, getString(resId)).show();
    }

    @Override
    protected final void sendResourceTask(int resId) {
        // Any overlay already showing is dismissed before it is replaced, so repeated calls leave
        // one on screen.
        if (progressDialog != null)
            progressDialog.dismiss();

        progressDialog = new ProgressOverlay(this, getString(resId));
        progressDialog.show();
    }

    @Override
    protected final void stopMusicPlayer() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
