/*
 * Shows one guild's card, built from the ChatRoom in the intent's "EXTRA_GUILD" extra; with no
 * extra, onCreate stops after setting the layout. bindGuild fills the title, id, level,
 * description, avatar and background, plus a row of member avatars ending in an invite tile, and
 * shows a quit or dismiss button for joined users. The creator gets an edit button. When a result
 * arrives under request 203, onActivityResult copies the edited avatar, name, description and
 * background into guild and binds again. The quit button opens a CustomDialog whose confirm
 * listener gets the room, to dismiss it for the creator or leave it for a member.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.login.ShareHelper;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

public class GuildCardActivity extends BaseFragmentActivity implements View.OnClickListener {

    ChatRoom guild;

    // title bar
    private TextView titleView, leftButton, rightButton;

    private TextView idView = null;

    private TextView levelView = null;

    private TextView descView = null;

    private TextView memberCountView = null;

    private String backgroundName = "";

    private ImageView avatarView;

    private TextView quitButton;

    LinearLayout membersLayout;

    View backgroundView;

    private ProgressOverlay progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guild_card);

        guild = (ChatRoom) getIntent().getSerializableExtra("EXTRA_GUILD");
        // Returning here leaves every view field null, so nothing else in onCreate may run without
        // a guild.
        if (guild == null)
            return;

        // title bar
        titleView = (TextView) findViewById(R.id.header_center);
        leftButton = (TextView) findViewById(R.id.header_left);
        rightButton = (TextView) findViewById(R.id.header_right);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(android.R.color.white));

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("");
        leftButton.setBackgroundResource(R.drawable.header_return_white);
        leftButton.setOnClickListener(new GuildCardBackClickListener(this));

        // Only the creator gets a visible edit button; for everyone else it is invisible.
        if (guild.isCreatedByMe()) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("");
            rightButton.setBackgroundResource(R.drawable.header_enter);
            rightButton.setOnClickListener(new GuildCardEditClickListener(this));
        } else
            rightButton.setVisibility(View.INVISIBLE);

        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        idView = (TextView) findViewById(R.id.tv_guild_id);
        levelView = (TextView) findViewById(R.id.tv_guild_level);
        descView = (TextView) findViewById(R.id.tv_guild_desc);
        backgroundView = findViewById(R.id.background);
        quitButton = (TextView) findViewById(R.id.tvQuit);
        quitButton.setOnClickListener(this);

        bindGuild(guild);

        // The share button gets the guild id and the guild itself.
        ShareHelper shareHelper = new ShareHelper(this, findViewById(R.id.shareToFriend), 6);
        shareHelper.setLinkInfo("1", null, guild.id);
        shareHelper.setGuildShare(guild);
    }

    private void bindGuild(ChatRoom guild) {
        if (guild == null)
            return;

        // The title and member list read this.guild rather than the parameter. Both calls in this
        // class pass this.guild, so they are the same object.
        titleView.setText(this.guild.name);
        idView.setText(guild.id);
        levelView.setText(guild.level);
        descView.setText(guild.description);
        com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(guild.avatar),
                avatarView,
                ImageOptions.groupOptionsPlain);

        backgroundName = guild.background;
        // An empty background falls back to "background4". That matches neither preset prefix, so
        // it goes to the image call with bannerSize and a GuildCardImageListener.
        if (TextUtils.isEmpty(backgroundName))
            backgroundName = "background4"; // default background

        if (backgroundName.startsWith("group_1"))
            backgroundView.setBackgroundResource(R.drawable.group_1);
        else if (backgroundName.startsWith("group_2"))
            backgroundView.setBackgroundResource(R.drawable.group_2);
        else {
            com.a.a.b.f.a().a(backgroundName, ImageOptions.bannerSize(),
                    new GuildCardImageListener(this));
        }

        memberCountView = (TextView) findViewById(R.id.tv_guild_member_count);
        membersLayout = (LinearLayout) findViewById(R.id.layout_members);

        // The row is cleared first so that binding again after an edit does not duplicate avatars.
        membersLayout.removeAllViews();

        List<UserProfile2> members = this.guild.members;
        if (members == null || members.isEmpty()) {
            memberCountView.setVisibility(View.GONE);
            membersLayout.setVisibility(View.GONE);
        } else {
            memberCountView.setVisibility(View.VISIBLE);
            membersLayout.setVisibility(View.VISIBLE);
            // The count uses members.size(), including null entries that the loop skips. For
            // example, three entries with one null show a count of 3 but two avatars plus the
            // invite tile.
            memberCountView.setText(getString(R.string.guild_card_member, this.guild.members.size()));

            for (int i = 0; i < members.size(); i++) {
                UserProfile2 member = members.get(i);
                if (member == null)
                    continue;
                View view = getLayoutInflater().inflate(R.layout.item_member_avatar, null);
                ImageView avatarView = (ImageView) view.findViewById(R.id.avatar);
                com.a.a.b.f.a().a(AppUtils2.rewriteUrlHosts(member.avatarUrl), avatarView,
                        ImageOptions.pictureOptions);
                membersLayout.addView(view);
                view.setOnClickListener(new GuildCardMemberClickListener(this));
            }

            // The invite tile is added after the members, and only when the list is non-empty.
            View view = getLayoutInflater().inflate(R.layout.item_member_avatar, null);
            ImageView avatarView = (ImageView) view.findViewById(R.id.avatar);
            avatarView.setImageResource(R.drawable.selector_butn_return_white2);
            membersLayout.addView(view);
            view.setOnClickListener(new GuildCardInviteClickListener(this));
        }

        // Shown only when isJoin is 1. Its text follows isCreatedByMe, the same test onClick uses
        // to choose dismissing or leaving.
        if (guild.isJoin == 1) {
            quitButton.setVisibility(View.VISIBLE);
            if (this.guild.isCreatedByMe())
                quitButton.setText(R.string.guild_remove_remove);
            else
                quitButton.setText(R.string.guild_quit_quit);
        } else {
            quitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the four editable fields are copied over; id, level, members and join state keep
        // their current values.
        if (requestCode == 203 && resultCode == RESULT_OK && data != null) {
            ChatRoom room = (ChatRoom) data.getSerializableExtra("EXTRA_GUILD");
            this.guild.avatar = room.avatar;
            this.guild.name = room.name;
            this.guild.description = room.description;
            this.guild.background = room.background;
            bindGuild(this.guild);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.tvQuit: {
                // The creator dismisses the guild and anyone else leaves it; both paths ask for
                // confirmation first.
                if (guild.isCreatedByMe()) {
                    AnalyticsUtils.onEvent(this, "GuildCard_Click_butn_dismiss_guild");
                    removeGuild(guild);
                } else {
                    AnalyticsUtils.onEvent(this, "GuildCard_Click_butn_quit_guild");
                    quitGuild(guild);
                }
                break;
            }
            default:
                break;
        }
    }

    private void removeGuild(final ChatRoom room) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setConfirmRes(R.string.ok, new GuildCardRemoveClickListener(this, this, room));
        customDialog.setCancelRes(R.string.cancel, new GuildCardPlaceholderClickListener(this));
        customDialog.setTitle(R.string.guild_remove_title);
        customDialog.setMessageRes(R.string.guild_remove_message);
        customDialog.show();
    }

    private void quitGuild(final ChatRoom guild) {

        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setConfirmRes(R.string.ok, new GuildCardQuitClickListener(this, this, guild));
        customDialog.setCancelRes(R.string.cancel, new GuildCardEmptyClickListener(this));
        customDialog.setTitle(R.string.guild_quit_title);
        customDialog.setMessageRes(R.string.guild_quit_message);
        customDialog.show();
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
