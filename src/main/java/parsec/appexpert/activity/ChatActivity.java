/*
 * Shows a chat panel for the object passed in the intent extra "EXTRA_OBJECT", with a sliding side
 * menu that holds a config fragment for a ChatRoom or a UserProfile2. The static chatSession is
 * handed to the panel when it is built, then presented again and cleared when the user backs out.
 * The panel binds XMPP at the end of onCreate and unbinds once, on back press or on destroy,
 * whichever comes first.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import parsec.appexpert.R;
import parsec.appexpert.actionview.ActionCallback;
import parsec.appexpert.actionview.ActionView2;
import parsec.appexpert.actionview.ChatActionView;
import parsec.appexpert.actionview.ChatPanelMode;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;

public class ChatActivity extends BaseSlidingFragmentActivity implements ActionCallback {
    private ChatActionView chatView;
    /**
     * Set outside this class before launch; read in onCreate and reset to null on back press.
     */
    public static ActionView2 chatSession;
    public static ChatActivity instance;
    private Object extraObject;

    @Override
    public final void onAction() {
        if (a.a != null) {
            a.a.f();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the guild config fragment only while its static instance is set; that
        // fragment is added only for a ChatRoom extra.
        if (GuildConfigFragment.instance != null) {
            GuildConfigFragment.instance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.chatView != null) {
            this.chatView.unbindXmpp();
            // Clearing the field makes onDestroy skip its own unbind, so the binding is released
            // only once.
            this.chatView = null;
        }
        if (chatSession != null) {
            chatSession.present();
        }
        chatSession = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        instance = this;
        this.extraObject = getIntent().getSerializableExtra("EXTRA_OBJECT");
        this.chatView = new ChatActionView(getApplicationContext(), this);
        this.chatView.setSource(this.extraObject, ChatPanelMode.normal);
        // This replaces the content_frame layout set above, so the menu_frame lookup below
        // searches the chat panel's view tree.
        setContentView(this.chatView.createView(true, chatSession, this));
        if (findViewById(R.id.menu_frame) == null) {
            // No menu frame in this layout: the menu goes into the sliding drawer
            a_();
            a.a.a(true);
            a.a.b(1);
        } else {
            setBehindContentView(new View(this));
            a.a.a(false);
            a.a.b(2);
        }
        // On recreation the fragment manager restores the earlier config fragment, so adding it
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            if (!(this.extraObject instanceof AppInfo)) {
                if (this.extraObject instanceof ChatRoom) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new GuildConfigFragment((ChatRoom) this.extraObject)).commit();
                } else if (this.extraObject instanceof UserProfile2) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MemberConfigFragment((UserProfile2) this.extraObject)).commit();
                }
            }
        }
        SlidingMenu slidingMenu = a.a;
        slidingMenu.i();
        slidingMenu.d(false);
        slidingMenu.a(0.25f);
        slidingMenu.a(1);
        ViewGroup.LayoutParams params = slidingMenu.b().getLayoutParams();
        // LayoutParams width is in raw pixels, so 240 is not scaled by screen density.
        params.width = 240;
        slidingMenu.b().setLayoutParams(params);
        if (this.chatView != null) {
            this.chatView.bindXmpp();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.chatView != null) {
            this.chatView.unbindXmpp();
            this.chatView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
