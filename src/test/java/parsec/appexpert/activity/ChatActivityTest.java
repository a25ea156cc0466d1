package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.jivesoftware.smack.as;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.k;
import org.jivesoftware.smackx.muc.d;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.xmpp.muc.JsonExtension;

/** Chat with a guild room and with a friend: the other side is a second connection to the chat hub, as another
 * user's app would be. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatActivityTest {
    private final List<h> heard = new CopyOnWriteArrayList<h>();

    @After
    public void defaultFlavour() {
        AppConfig.featureUnlocked = true;
    }

    private static h message(Account from, String to, k type, String text) {
        ChatMessage said = new ChatMessage();
        said.message = text;
        said.sendUid = from.accountId;
        said.sendId = from.jid;
        said.sendName = from.nickname;
        said.sendDate = System.currentTimeMillis() / 1000;
        h message = new h(to, type);
        message.c(text);
        message.a(new JsonExtension(said.toJson()));
        return message;
    }

    private static String rowText(ChatActivity chat, int position) {
        ListView rows = (ListView) chat.findViewById(R.id.listview);
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.chat_text)).getText().toString();
    }

    private static int rows(ChatActivity chat) {
        return ((ListView) chat.findViewById(R.id.listview)).getAdapter().getCount();
    }

    /** Waits until the chat has joined its room at the chat hub. */
    private static void joined(ChatActivity chat) throws Exception {
        Object view = ReflectionHelpers.getField(chat, "chatView");
        AppHost.waitFor("the chat joined its room", () -> ReflectionHelpers.<Boolean>getField(view, "connected"));
    }

    private void say(ChatActivity chat, String text) throws Exception {
        int before = rows(chat);
        ((EditText) chat.findViewById(R.id.input_content)).setText(text);
        chat.findViewById(R.id.sendButton).performClick();
        AppHost.waitFor("\"" + text + "\" heard by the other side and shown", () -> heardBody(text) && rows(chat) > before);
    }

    private boolean heardBody(String text) {
        for (h m : heard) if (text.equals(m.getBody())) return true;
        return false;
    }

    @Test
    public void guildRoomMessagesReachBothSides() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        Account other = AppHost.newUser();
        AccountStorage.saveAccount(other);
        ChatRoom room = new ChatRoom();
        room.name = "Night Raid";
        room.avatar = "http://download.example/img/raid.png";
        ChatRoom guild = ChatRoom.fromJson(api.saveGroup(room));
        AccountStorage.saveAccount(AppHost.newUser());
        api.joinGroup(guild);

        ListView guilds = AppHost.openChatPage(1);
        guilds.getAdapter().getView(1, null, guilds).findViewById(R.id.outer).performClick();
        ChatActivity chat = AppHost.startedActivity(ChatActivity.class);
        joined(chat);
        assertEquals(View.GONE, chat.findViewById(R.id.layout_xmpp).getVisibility());

        d otherRoom = new d(AppHost.chatSession(other, heard), guild.xmppChatroom);
        otherRoom.a(a.a.a.k.a(other.nickname), null, 5000);
        otherRoom.a(message(other, guild.xmppChatroom, k.groupchat, "Raid at nine"));
        AppHost.waitFor("the room's message shown", () -> rows(chat) > 0);
        assertEquals("Raid at nine", rowText(chat, 0));

        say(chat, "On my way");
        assertTrue(heardBody("On my way"));
        assertEquals("On my way", rowText(chat, 1));
    }

    @Test
    public void aRecreatedGuildChatKeepsItsGuildPanel() throws Exception {
        AppHost.online();
        AccountStorage.saveAccount(AppHost.newUser());
        ChatRoom room = new ChatRoom();
        room.name = "Night Raid";
        ChatRoom guild = ChatRoom.fromJson(ApiClient2.getInstance(RuntimeEnvironment.getApplication()).saveGroup(room));
        AppHost.serveXmppService();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("EXTRA_OBJECT", guild)).setup().visible();
        // turned: Android makes the guild panel again through its no-argument constructor
        chat.recreate();
        AppHost.waitFor("the guild panel made again", () -> GuildConfigFragment.instance != null
                && GuildConfigFragment.instance.getActivity() == chat.get() && GuildConfigFragment.instance.getView() != null);
        assertEquals(guild.id, ((TextView) GuildConfigFragment.instance.getView().findViewById(R.id.tv_guild_id)).getText().toString());
    }

    @Test
    public void friendChatMessagesReachBothSides() throws Exception {
        AppConfig.featureUnlocked = false;
        AppHost.online();
        Account friend = AppHost.newUser();
        Account me = AppHost.newUser();
        AppHost.befriend(me, friend);

        ListView friends = AppHost.openChatPage(2);
        friends.getAdapter().getView(friends.getAdapter().getCount() - 1, null, friends).performClick();
        ChatActivity chat = AppHost.startedActivity(ChatActivity.class);
        joined(chat);

        as otherSession = AppHost.chatSession(friend, heard);
        otherSession.a(message(friend, me.jid, k.chat, "Ready for the match?"));
        AppHost.waitFor("the friend's message shown", () -> rows(chat) > 0);
        assertEquals("Ready for the match?", rowText(chat, 0));

        say(chat, "Give me five minutes");
        assertTrue(heardBody("Give me five minutes"));
        assertEquals("Give me five minutes", rowText(chat, 1));
    }
}
