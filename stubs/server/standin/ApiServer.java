package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's API server (api.example/api2/api_call.php), its download host (download.example) and the
 * pages and images those hosts hand out. It keeps its state in memory: accounts, profiles, friends, guilds, forum
 * topics, uploads and check-ins come from the requests; catalog content a user can't create (games,
 * gifts, news, jokes, expressions, voice clips, banners, release info) comes from stubs/server/seed.json.
 * The app keeps its host names: stubs/hosts maps them to 127.0.0.1 (given to the JVM as jdk.net.hosts.file), and the
 * server listens on 127.0.0.1 (standin.host), port 80 unless the system property standin.port says otherwise.
 * Requests are not checked for their signature (s11). Replies use the app's envelope: result 1 with m and data, or
 * result 0 with error_info and data.error.msg (m=friends: data.success 0 and data.msg; error_info 6: the token is not valid).
 */
public final class ApiServer {
    public static final String FILES = "http://download.example/files/";
    public static final String IMAGES = "http://download.example/img/";

    private final HttpServer server;
    private final JSONObject seed;
    private final Map<String, JSONObject> accountsById = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
    private final Map<String, Set<String>> requests = new HashMap<String, Set<String>>();
    private final Map<String, JSONObject> guilds = new LinkedHashMap<String, JSONObject>();
    private final Map<String, Set<String>> guildMembers = new HashMap<String, Set<String>>();
    private final List<JSONObject> questions = new ArrayList<JSONObject>();
    private final Map<String, List<JSONObject>> answers = new HashMap<String, List<JSONObject>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> signDays = new HashMap<String, String>();
    private final Map<String, Set<String>> lovedApps = new HashMap<String, Set<String>>();
    private final Map<String, Set<String>> weiboInvites = new HashMap<String, Set<String>>();
    /** Fans board: who follows whom, and the users on the board, the last one brought to its top last. */
    private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
    private final Map<String, Long> boardTimes = new LinkedHashMap<String, Long>();
    /** Every request's parameters, in order, for the runs that want to see what the app sent. */
    private final List<Map<String, String>> calls;
    private int nextId = 1000;

    private ApiServer(int port, List<Map<String, String>> calls) throws IOException, JSONException {
        this.calls = calls;
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(System.getProperty("standin.host", "127.0.0.1"), port), 50);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the stand-in once per JVM (Robolectric loads this class again for each sandbox, so the mark is kept in
     * the system properties) and returns the parameters of every request it has answered, in order.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> start() throws IOException, JSONException {
        synchronized (System.class) {
            Object calls = System.getProperties().get("standin.calls");
            if (calls == null) {
                calls = java.util.Collections.synchronizedList(new ArrayList<Map<String, String>>());
                // The previous test JVM may still hold the address for a moment while it exits.
                for (int tries = 0; ; tries++) {
                    try {
                        new ApiServer(Integer.getInteger("standin.port", 80), (List<Map<String, String>>) calls);
                        break;
                    } catch (java.net.BindException busy) {
                        if (tries == 100) throw busy;
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            throw busy;
                        }
                    }
                }
                System.getProperties().put("standin.calls", calls);
            }
            return (List<Map<String, String>>) calls;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] body = files.containsKey(path.substring(7)) ? files.get(path.substring(7)) : clip(FILES + path.substring(7));
                if (body == null) body = apk(FILES + path.substring(7));
                send(ex, body == null ? 404 : 200, "application/octet-stream", body == null ? new byte[0] : body);
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
                return;
            }
            Map<String, String> p = new LinkedHashMap<String, String>();
            Map<String, byte[]> uploads = new HashMap<String, byte[]>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data"))
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, uploads);
            else if (body.length > 0)
                parseQuery(new String(body, StandardCharsets.UTF_8), p);
            synchronized (this) {
                calls.add(p);
                if (path.endsWith("/index.php")) {
                    send(ex, 200, "application/octet-stream", download(p));
                    return;
                }
                String m = p.get("m") == null ? "" : p.get("m");
                if (PAGES.contains(m) || !path.endsWith("api_call.php")) {
                    String html = "<html><body><h1>" + m + "</h1><p>" + p + "</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject reply;
                try {
                    reply = new JSONObject().put("result", 1).put("m", m).put("data", answer(m, p, uploads));
                } catch (Refused r) {
                    reply = new JSONObject().put("result", 0).put("m", m).put("error_info", r.code)
                            .put("data", "friends".equals(m) ? new JSONObject().put("success", 0).put("msg", r.getMessage())
                                    : new JSONObject().put("error", new JSONObject().put("msg", r.getMessage())));
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Set<String> PAGES = new LinkedHashSet<String>(java.util.Arrays.asList(
            "strategy", "strategy_fav_all", "recommend", "video", "gold", "trade", "gift", "news_detail"));

    static final class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The data of one API method's reply, from the state and the seed. */
    private Object answer(String m, Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        JSONObject me = account(p.get("token"));
        int page = num(p.get("p"), 0), size = num(p.get("pagesize"), 10);
        switch (m) {
            case "login":
                return new JSONObject().put("login", login(p));
            case "login_3rd":
            case "authorize":
                return new JSONObject().put("login", login3rd(p));
            case "logout":
                tokens.remove(p.get("token"));
                return new JSONObject();
            case "profile": {
                JSONObject user = needLogin(me);
                if ("3".equals(p.get("act"))) {
                    for (String k : new String[]{"nickname", "avatar_url", "signature", "bg_img"})
                        if (!empty(p.get(k))) user.put(k, p.get(k));
                    return new JSONObject().put("profile", profile(user, user));
                }
                JSONObject other = accountsById.get(p.get("fid"));
                return new JSONObject().put("profile", profile(other == null ? user : other, user));
            }
            case "friends":
                return friends(needLogin(me), p.get("act"), p.get("fid"));
            case "remind":
                return new JSONObject().put("msgcnt", new JSONObject().put("room", new JSONArray())
                        .put("group", new JSONArray()).put("friend", new JSONArray()));
            case "app":
            case "app_single":
                return appMeta(p, "app".equals(m));
            case "app_detail": {
                JSONObject game = game(p);
                if (game == null) throw new Refused(2, "No such game");
                Set<String> fans = lovedApps.get(game.optString("appid"));
                JSONArray users = new JSONArray();
                if (fans != null) for (String id : fans) users.put(profile(accountsById.get(id), me));
                return new JSONObject().put("appid", game.optString("appid")).put("intro", game.optString("desc"))
                        .put("loves", fans == null ? 0 : fans.size()).put("atten_users_count", users.length())
                        .put("install", 0).put("downloads", 0).put("star", 4)
                        .put("share", new JSONObject().put("title", game.optString("name")).put("content", game.optString("desc"))
                                .put("url", game.optString("download_url")).put("redirect", game.optString("download_url")))
                        .put("atten_users", users);
            }
            case "love_app":
                set(lovedApps, p.get("appid")).add(needLogin(me).getString("account_id"));
                return new JSONObject();
            case "app_users": {
                Set<String> fans = lovedApps.get(p.get("appid"));
                JSONArray users = new JSONArray();
                if (fans != null) for (String id : fans) users.put(profile(accountsById.get(id), me));
                return new JSONObject().put("atten_users", pageOf(users, page, size));
            }
            case "app_users_morror": {
                // the game's players (the users who follow it), highest score first
                JSONObject game = game(p);
                List<JSONObject> players = new ArrayList<JSONObject>();
                if (game != null && lovedApps.containsKey(game.optString("appid")))
                    for (String id : lovedApps.get(game.optString("appid"))) players.add(accountsById.get(id));
                players.sort((a, b) -> b.optInt("score") - a.optInt("score"));
                JSONArray users = new JSONArray();
                for (JSONObject u : players) users.put(rankRow(u, me, players));
                return new JSONObject().put("my_morror", me == null ? JSONObject.NULL : rankRow(me, me, players))
                        .put("users_morror", pageOf(users, page, size));
            }
            case "game_search_kw": {
                JSONArray shelves = new JSONArray();
                JSONArray all = seed.getJSONArray("search_shelves");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject shelf = all.getJSONObject(i);
                    shelves.put(new JSONObject().put("title", shelf.getString("title")).put("type", shelf.getString("type"))
                            .put("ls", shelfGames(shelf.getString("type"))));
                }
                return shelves;
            }
            case "game_search": {
                JSONArray hits = new JSONArray();
                JSONArray games = seed.getJSONArray("games");
                for (int i = 0; i < games.length(); i++) {
                    JSONObject g = games.getJSONObject(i);
                    if (g.optString("name").toLowerCase().contains(String.valueOf(p.get("kw")).toLowerCase())) hits.put(g);
                }
                return pageOf(hits, page, size);
            }
            case "game_recommend":
                return pageOf(shelfGames(p.get("type")), page, size);
            case "gifts": {
                JSONArray gifts = seed.getJSONArray("gifts");
                if ("4".equals(p.get("act")))
                    return new JSONObject().put("playing_label", "Gifts for your games").put("gift", pageOf(gifts, page, size))
                            .put("hot_label", "Hot gifts").put("hot", page == 0 ? pageOf(gifts, 0, 3) : new JSONArray());
                JSONObject game = game(p);
                JSONArray mine = new JSONArray();
                for (int i = 0; i < gifts.length(); i++)
                    if (game != null && game.optString("appid").equals(gifts.getJSONObject(i).optString("appid")))
                        mine.put(gifts.getJSONObject(i));
                return new JSONObject().put("gift", pageOf(mine, page, size));
            }
            case "gift_news":
                return new JSONObject().put("news_label", "News").put("news", pageOf(seed.getJSONArray("news"), page, size));
            case "jj_duan":
                return new JSONObject().put("tips", "Tap a joke to send it").put("duan", category(seed.getJSONArray("jokes"), p, page, size));
            case "jj_emoji":
                return new JSONObject().put("tips", "Tap an expression to send it").put("emoji", category(seed.getJSONArray("expressions"), p, page, size));
            case "jj_voice":
                return new JSONObject().put("tips", "Tap a clip to play it").put("emoji", category(seed.getJSONArray("voices"), p, page, size));
            case "jj_st":
                // The app reports each share of a joke (jj_duan), voice joke (jj_voice) or expression (jj_emoji),
                // signed in or not.
                if (empty(p.get("jj_m")) || empty(p.get("jj_id"))) throw new Refused(2, "No item");
                return new JSONObject().put("jj_st", true);
            case "forum":
                return forum(me, p, uploads, page, size);
            case "trans": {
                String name = uploads.containsKey("photo") ? "photo" : "voice";
                String url = store(uploads.get(name), name.equals("photo") ? ".jpg" : ".ilbc");
                return new JSONObject().put("trans", new JSONObject().put("sn", nextId++).put("url", url)
                        .put("transid", p.get("transid")).put("local_url", ""));
            }
            case "chat":
                return chat(needLogin(me), p);
            case "group_save":
                return saveGuild(needLogin(me), p);
            case "group_my": {
                JSONArray mine = new JSONArray();
                String id = needLogin(me).getString("account_id");
                for (JSONObject g : guilds.values())
                    if (set(guildMembers, g.getString("id")).contains(id) && matches(g, p)) mine.put(guildJson(g, id));
                return pageOf(mine, page, size);
            }
            case "group_ls":
            case "group_search": {
                JSONArray hits = new JSONArray();
                String id = me == null ? "" : me.getString("account_id");
                for (JSONObject g : guilds.values())
                    if ("group_ls".equals(m) ? matches(g, p) : g.optString("name").contains(String.valueOf(p.get("kw"))))
                        hits.put(guildJson(g, id));
                return pageOf(hits, page, size);
            }
            case "group_join":
            case "group_quit":
            case "group_rm": {
                JSONObject g = guilds.get(p.get("gid"));
                if (g == null) throw new Refused(2, "No such guild");
                String id = needLogin(me).getString("account_id");
                if ("group_join".equals(m)) set(guildMembers, g.getString("id")).add(id);
                else if ("group_quit".equals(m)) set(guildMembers, g.getString("id")).remove(id);
                else if (id.equals(g.optString("creator_id"))) {
                    guilds.remove(g.getString("id"));
                    guildMembers.remove(g.getString("id"));
                } else throw new Refused(3, "Only the creator can dismiss the guild");
                return new JSONObject();
            }
            case "group_user": {
                JSONArray users = new JSONArray();
                for (String id : set(guildMembers, String.valueOf(p.get("gid")))) users.put(profile(accountsById.get(id), me));
                return pageOf(users, page, size);
            }
            case "group_invite": {
                JSONObject user = needLogin(me);
                JSONArray out = new JSONArray();
                if (!empty(p.get("gid")) && !empty(p.get("fid"))) {
                    for (String gid : p.get("gid").split(","))
                        for (String fid : p.get("fid").split(","))
                            if (guilds.containsKey(gid) && accountsById.containsKey(fid)) set(guildMembers, gid).add(fid);
                } else if (!empty(p.get("gid"))) {
                    for (String fid : set(friends, user.getString("account_id")))
                        if (!set(guildMembers, p.get("gid")).contains(fid)) out.put(profile(accountsById.get(fid), user));
                } else {
                    for (JSONObject g : guilds.values())
                        if (set(guildMembers, g.getString("id")).contains(user.getString("account_id")))
                            out.put(guildJson(g, user.getString("account_id")));
                }
                return out;
            }
            case "share_3rd": {
                JSONObject user = needLogin(me);
                user.put("score", user.optInt("score") + 5);
                return new JSONObject().put("user", new JSONObject().put("score", user.optInt("score")).put("tips", "+5 points for sharing"));
            }
            case "dailysign": {
                JSONObject user = needLogin(me);
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                boolean first = !today.equals(signDays.put(user.getString("account_id"), today));
                if (first) user.put("score", user.optInt("score") + 10);
                JSONObject daily = seed.getJSONObject("dailysign");
                return new JSONObject().put("user", new JSONObject().put("score", user.optInt("score")).put("sign", first ? 1 : 0))
                        .put("dailysign", daily);
            }
            case "home":
                return new JSONObject().put("home", seed.getJSONObject("home"));
            case "release_info":
                return new JSONObject().put("release_info", seed.getJSONObject("release_info"));
            case "tortavio_fans":
            case "tortavio_morror":
                return fansBoard(me, m, p, page, size);
            case "tortavio_link":
                return new JSONObject().put("tortavio_link", new JSONObject().put("url", "http://download.example/").put("img_url", IMAGES + "link.png")
                        .put("title", "Bring me to the top").put("content", "Help me climb the board"));
            case "common_types":
                return new JSONObject().put("common_types", seed.getJSONObject("common_types"));
            case "g_common_md5": {
                byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(seed.getJSONObject("common_types").toString().getBytes(StandardCharsets.UTF_8));
                return new JSONObject().put("g_common_md5", String.format("%032x", new java.math.BigInteger(1, md5)));
            }
            case "tortavio_morror_top": {
                // the user brings themselves to the top of the fans board (first=1: the first time, joining it)
                String id = needLogin(me).getString("account_id");
                boardTimes.remove(id);
                boardTimes.put(id, System.currentTimeMillis());
                return new JSONObject().put("stored", true);
            }
            case "invite":
                // an invitation sent to a Weibo friend (ptype weibo, to: the friend's account)
                set(weiboInvites, needLogin(me).getString("account_id")).add(String.valueOf(p.get("to")));
                return new JSONObject().put("stored", true);
            case "checkin":
            case "advice":
            case "location":
            case "device_token":
            case "bp":
                return new JSONObject().put("stored", true);
            default:
                throw new Refused(1, "Unknown method " + m);
        }
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        JSONObject user;
        if ("1".equals(p.get("auto"))) {
            user = findBy("uuid", p.get("uuid"));
            if (user == null) user = newAccount("guest" + nextId, null, p.get("uuid"));
        } else {
            if (empty(p.get("email")) || empty(p.get("password"))) throw new Refused(2, "E-mail and password are needed");
            user = findBy("email", p.get("email"));
            if (user == null) user = newAccount(p.get("email"), p.get("password"), p.get("uuid"));
            else if (!p.get("password").equals(user.optString("password"))) throw new Refused(3, "Wrong password");
        }
        return session(user);
    }

    private JSONObject login3rd(Map<String, String> p) throws Exception {
        if (empty(p.get("access_token")) || empty(p.get("openid"))) throw new Refused(2, "No access token");
        String key = p.get("ptype") + ":" + p.get("openid");
        JSONObject user = findBy("openid", key);
        if (user == null) {
            user = newAccount(p.get("openid"), null, p.get("uuid"));
            user.put("openid", key).put("ptype", p.get("ptype"));
        }
        if ("weibo".equals(p.get("ptype"))) user.put("isBindWeibo", 1);
        return session(user);
    }

    private JSONObject newAccount(String name, String password, String uuid) throws JSONException {
        String id = String.valueOf(nextId++);
        JSONObject user = new JSONObject().put("account_id", id).put("email", name).put("password", password)
                .put("uuid", uuid).put("nickname", name.contains("@") ? name.substring(0, name.indexOf('@')) : name)
                .put("avatar_url", IMAGES + "avatar" + id + ".png").put("bg_img", "").put("signature", "")
                .put("level", 1).put("score", 0).put("jid", "u" + id + "@chat.example").put("server", "chat.example")
                .put("passwd", "p" + id).put("ptype", "mail");
        accountsById.put(id, user);
        return user;
    }

    private JSONObject session(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("account_id"));
        JSONObject login = new JSONObject(user.toString());
        login.remove("password");
        return login.put("token", token);
    }

    private JSONObject account(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : accountsById.get(id);
    }

    private JSONObject needLogin(JSONObject me) throws Refused {
        if (me == null) throw new Refused(6, "Please log in again");
        return me;
    }

    private JSONObject findBy(String key, String value) {
        if (value == null) return null;
        for (JSONObject a : accountsById.values()) if (value.equals(a.optString(key))) return a;
        return null;
    }

    private JSONObject profile(JSONObject user, JSONObject me) throws JSONException {
        String id = user.getString("account_id");
        boolean friend = me != null && set(friends, me.getString("account_id")).contains(id);
        JSONArray groups = new JSONArray();
        for (JSONObject g : guilds.values())
            if (set(guildMembers, g.getString("id")).contains(id)) groups.put(guildJson(g, id));
        return new JSONObject().put("account_id", id).put("uid", id).put("nickname", user.optString("nickname"))
                .put("avatar_url", user.optString("avatar_url")).put("bg_img", user.optString("bg_img"))
                .put("signature", user.optString("signature")).put("score", user.optInt("score")).put("jid", user.optString("jid"))
                .put("friend", friend ? 1 : 0).put("status", 1).put("push_able", 1).put("games", new JSONArray()).put("groups", groups);
    }

    private JSONObject friends(JSONObject me, String act, String fid) throws Exception {
        String id = me.getString("account_id");
        if (fid != null) {
            JSONObject other = accountsById.get(fid);
            if (other == null) throw new Refused(2, "No such user");
            if ("2".equals(act)) {
                set(friends, id).remove(fid);
                set(friends, fid).remove(id);
                return new JSONObject().put("success", 1).put("msg", "Friend deleted");
            }
            if (set(requests, id).remove(fid)) {
                set(friends, id).add(fid);
                set(friends, fid).add(id);
                return new JSONObject().put("success", 1).put("msg", "You are friends now");
            }
            set(requests, fid).add(id);
            return new JSONObject().put("success", 1).put("msg", "Friend request sent");
        }
        JSONArray list = new JSONArray();
        if ("4".equals(act)) {
            for (String r : set(requests, id)) list.put(profile(accountsById.get(r), me));
        } else if ("8".equals(act)) {
            for (JSONObject a : accountsById.values())
                if (!a.getString("account_id").equals(id) && !set(friends, id).contains(a.getString("account_id"))) list.put(profile(a, me));
        } else if ("6".equals(act)) {
            // Weibo friends: the other users bound with Weibo who are no friends yet; asked ones can be invited
            JSONArray add = new JSONArray(), invite = new JSONArray();
            for (JSONObject a : accountsById.values()) {
                String other = a.getString("account_id");
                if (me.optInt("isBindWeibo") != 1 || a.optInt("isBindWeibo") != 1 || other.equals(id) || set(friends, id).contains(other))
                    continue;
                if (set(requests, other).contains(id))
                    invite.put(profile(a, me).put("status", set(weiboInvites, id).contains(other) ? 1 : 0));
                else add.put(profile(a, me));
            }
            return new JSONObject().put("add_able", add).put("invite_able", invite);
        } else {
            for (String f : set(friends, id)) list.put(profile(accountsById.get(f), me));
        }
        JSONObject data = new JSONObject().put("friend", list);
        // the friends page (act 0) also gets its Weibo and friend-request rows; requests (4) and players (8) are lists only
        if (!"4".equals(act) && !"8".equals(act))
            data.put("weibo_info", new JSONObject().put("label", "Weibo friends").put("nums", 0))
                    .put("req_info", new JSONObject().put("label", "Friend requests").put("nums", set(requests, id).size()));
        return data;
    }

    private JSONObject appMeta(Map<String, String> p, boolean all) throws JSONException {
        JSONArray pkgs = new JSONArray(), hot = new JSONArray();
        JSONArray asked = new JSONObject(p.get("pkg") == null ? "{}" : p.get("pkg")).optJSONArray("packages");
        JSONArray games = seed.getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            hot.put(g);
            for (int j = 0; asked != null && j < asked.length(); j++)
                if (g.optString("pkg").equals(asked.optJSONObject(j) == null ? asked.optString(j) : asked.optJSONObject(j).optString("pkg")))
                    pkgs.put(g);
        }
        JSONObject data = new JSONObject().put("pkgs", pkgs);
        if (all) data.put("hotpkgs", hot).put("cf", seed.getJSONObject("cf")).put("float_switch", 1).put("screenshot_tip", "");
        return data;
    }

    private JSONObject game(Map<String, String> p) throws JSONException {
        String pkg = empty(p.get("pkg")) ? null : new String(Base64.getMimeDecoder().decode(p.get("pkg")), StandardCharsets.UTF_8);
        JSONArray games = seed.getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            if (g.optString("appid").equals(p.get("appid")) || g.optString("pkg").equals(pkg)) return g;
        }
        return null;
    }

    /** The games of the hot-word shelf of that type (m=game_search_kw lists the shelves, m=game_recommend pages one). */
    private JSONArray shelfGames(String type) throws JSONException {
        JSONArray games = new JSONArray(), shelves = seed.getJSONArray("search_shelves");
        for (int i = 0; i < shelves.length(); i++) {
            if (!shelves.getJSONObject(i).getString("type").equals(type)) continue;
            JSONArray ids = shelves.getJSONObject(i).getJSONArray("appids");
            for (int j = 0; j < ids.length(); j++) games.put(game(java.util.Collections.singletonMap("appid", ids.getString(j))));
        }
        return games;
    }

    private boolean matches(JSONObject guild, Map<String, String> p) throws JSONException {
        JSONObject game = game(p);
        return game == null || game.optString("appid").equals(guild.optString("appid"));
    }

    private Object forum(JSONObject me, Map<String, String> p, Map<String, byte[]> uploads, int page, int size) throws Exception {
        if ("1".equals(p.get("act"))) {
            JSONObject user = needLogin(me);
            JSONObject post = new JSONObject().put("id", String.valueOf(nextId++)).put("content", p.get("content"))
                    .put("commit_time", time(System.currentTimeMillis())).put("owner_id", user.getString("account_id"))
                    .put("name", user.optString("nickname")).put("avatar_url", user.optString("avatar_url"));
            if (uploads.containsKey("photo")) post.put("pic", store(uploads.get("photo"), ".jpg"));
            if (uploads.containsKey("voice")) post.put("voice", store(uploads.get("voice"), ".ilbc")).put("duration", num(p.get("duration"), 0));
            if ("0".equals(p.get("answer"))) {
                JSONObject game = game(p);
                post.put("appid", game == null ? "" : game.optString("appid")).put("pkg", p.get("pkg")).put("hot", 0).put("new_reply", 0);
                questions.add(0, post);
                return new JSONObject().put("help", new JSONObject().put("question", post));
            }
            if (!answers.containsKey(p.get("hid")) && findQuestion(p.get("hid")) == null) throw new Refused(2, "No such topic");
            set2(answers, p.get("hid")).add(post);
            return new JSONObject().put("help", new JSONObject().put("answer", post));
        }
        if ("3".equals(p.get("qtype"))) {
            JSONArray list = new JSONArray();
            for (JSONObject a : set2(answers, String.valueOf(p.get("hid")))) list.put(a);
            return new JSONObject().put("subject", findQuestion(p.get("hid"))).put("help", pageOf(list, page, size));
        }
        JSONObject game = game(p);
        String mine = "2".equals(p.get("qtype")) && me != null ? me.getString("account_id") : null;
        JSONArray list = new JSONArray();
        for (JSONObject q : questions)
            if ((game == null || game.optString("appid").equals(q.optString("appid"))) && (mine == null || mine.equals(q.optString("owner_id"))))
                list.put(new JSONObject(q.toString()).put("tips", set2(answers, q.getString("id")).size()));
        return new JSONObject().put("help", pageOf(list, page, size));
    }

    private JSONObject findQuestion(String id) {
        for (JSONObject q : questions) if (q.optString("id").equals(id)) return q;
        return null;
    }

    private JSONObject chat(JSONObject me, Map<String, String> p) throws Exception {
        JSONObject room = new JSONObject().put("room_type", p.get("chattype"));
        if ("2".equals(p.get("chattype"))) {
            JSONObject g = guilds.get(p.get("gid"));
            if (g == null) throw new Refused(2, "No such guild");
            room.put("id", g.getString("id")).put("roomid", g.getString("room_id")).put("xmpp_chatroom", g.getString("xmpp_chatroom"))
                    .put("room_name", g.optString("name")).put("notice", g.optString("description"));
        } else if ("1".equals(p.get("chattype"))) {
            JSONObject game = game(p);
            if (game == null) throw new Refused(2, "No such game");
            room.put("id", game.optString("appid")).put("roomid", game.optString("appid")).put("xmpp_chatroom", game.optString("jid"))
                    .put("room_name", game.optString("name")).put("notice", "");
        }
        return new JSONObject().put("chat", new JSONObject().put("chatroom", room).put("user", new JSONObject()
                .put("jid", me.optString("jid")).put("passwd", me.optString("passwd")).put("name", me.optString("nickname"))));
    }

    private JSONObject saveGuild(JSONObject me, Map<String, String> p) throws Exception {
        JSONObject g;
        if ("3".equals(p.get("act"))) {
            g = guilds.get(p.get("gid"));
            if (g == null) throw new Refused(2, "No such guild");
            if (!me.getString("account_id").equals(g.optString("creator_id"))) throw new Refused(3, "Only the creator can edit the guild");
        } else {
            if (empty(p.get("name"))) throw new Refused(2, "A guild needs a name");
            String id = String.valueOf(nextId++);
            JSONObject game = game(p);
            g = new JSONObject().put("id", id).put("room_id", id).put("xmpp_chatroom", "guild" + id + "@conference.chat.example")
                    .put("creator_id", me.getString("account_id")).put("creator_name", me.optString("nickname"))
                    .put("creator_avatar", me.optString("avatar_url")).put("create_time", System.currentTimeMillis() / 1000)
                    .put("appid", game == null ? "" : game.optString("appid")).put("game", game == null ? new JSONObject() : game)
                    .put("status", 1).put("level", 1).put("type", 2);
            guilds.put(id, g);
            set(guildMembers, id).add(me.getString("account_id"));
        }
        for (String k : new String[]{"name", "description", "avatar", "background", "flag_private"})
            if (p.get(k) != null) g.put(k, p.get(k));
        g.put("update_time", System.currentTimeMillis() / 1000);
        return guildJson(g, me.getString("account_id"));
    }

    private JSONObject guildJson(JSONObject g, String viewer) throws JSONException {
        Set<String> members = set(guildMembers, g.getString("id"));
        JSONArray list = new JSONArray();
        for (String id : members)
            list.put(new JSONObject().put("account_id", id).put("nickname", accountsById.get(id).optString("nickname"))
                    .put("avatar_url", accountsById.get(id).optString("avatar_url")));
        return new JSONObject(g.toString()).put("member_num", members.size()).put("is_join", members.contains(viewer) ? 1 : 0)
                .put("members", list);
    }

    /** A row of a game's rank board: the player's profile with the score and the place among players. */
    private JSONObject rankRow(JSONObject user, JSONObject me, List<JSONObject> players) throws JSONException {
        int place = players.indexOf(user) + 1;
        return profile(user, me).put("role", place > 0 ? "No. " + place : "").put("prestige_num", String.valueOf(user.optInt("score")))
                .put("prestige", "points");
    }

    /**
     * The fans board (tortavio_morror: the users who brought themselves to its top, the latest first) or the user's
     * fans (tortavio_fans type 1) or follows (type 2). The app sends the users it followed since its last call in fids.
     * A row's status, seen from the signed-in user: 1 a fan, 2 followed, 3 both; less_follow: how many on the board
     * the user can still follow.
     */
    private JSONObject fansBoard(JSONObject me, String m, Map<String, String> p, int page, int size) throws JSONException {
        String id = me == null ? "" : me.getString("account_id");
        if (me != null && !empty(p.get("fids")))
            for (String fid : p.get("fids").split(";"))
                if (accountsById.containsKey(fid) && !fid.equals(id)) set(follows, id).add(fid);
        List<String> ids = new ArrayList<String>();
        if ("tortavio_morror".equals(m)) {
            ids.addAll(boardTimes.keySet());
            java.util.Collections.reverse(ids);
        } else if ("2".equals(p.get("type"))) ids.addAll(set(follows, id));
        else for (Map.Entry<String, Set<String>> f : follows.entrySet()) if (f.getValue().contains(id)) ids.add(f.getKey());
        JSONArray users = new JSONArray();
        int unfollowed = 0;
        for (String uid : ids) {
            JSONObject user = accountsById.get(uid);
            boolean fan = set(follows, uid).contains(id), followed = set(follows, id).contains(uid);
            if (!followed && !uid.equals(id)) unfollowed++;
            users.put(new JSONObject().put("uid", uid).put("avatar", user.optString("avatar_url")).put("name", user.optString("nickname"))
                    .put("status", (fan ? 1 : 0) + (followed ? 2 : 0)));
        }
        String now = time(System.currentTimeMillis());
        JSONObject message = new JSONObject().put("server_now_time", now).put("refresh_time", now);
        if ("tortavio_morror".equals(m))
            message.put("board_title", "Fans board").put("is_bring_board", boardTimes.containsKey(id) ? 1 : 0)
                    .put("rank_desc", boardTimes.containsKey(id) ? "No. " + (ids.indexOf(id) + 1) + " on the board" : "")
                    .put("last_bring_time", boardTimes.containsKey(id) ? time(boardTimes.get(id)) : "")
                    .put("less_follow", unfollowed).put("no_follow_word", "You follow everyone on the board");
        else message.put("board_title", "2".equals(p.get("type")) ? "Following" : "Fans");
        return new JSONObject().put("message", message).put("users", pageOf(users, page, size));
    }

    private JSONArray category(JSONArray all, Map<String, String> p, int page, int size) throws JSONException {
        JSONArray hits = new JSONArray();
        for (int i = 0; i < all.length(); i++)
            if (empty(p.get("category")) || p.get("category").equals(all.getJSONObject(i).optString("type_id")))
                hits.put(all.getJSONObject(i));
        return pageOf(hits, page, size);
    }

    /** A file the download host hands out: an uploaded one by its URL's name, else a text naming the request. */
    private byte[] download(Map<String, String> p) {
        for (String v : p.values()) if (v != null && files.containsKey(v)) return files.get(v);
        return String.valueOf(p.get("m")).getBytes(StandardCharsets.UTF_8);
    }

    private String store(byte[] data, String ext) {
        String name = (nextId++) + ext;
        files.put(name, data == null ? new byte[0] : data);
        return FILES + name;
    }

    /** One page of a list; the app counts pages from 0. */
    private static JSONArray pageOf(JSONArray all, int page, int size) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, page * size); i < all.length() && i < (page + 1) * size; i++) out.put(all.get(i));
        return out;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) map.put(key, s = new LinkedHashSet<String>());
        return s;
    }

    private static List<JSONObject> set2(Map<String, List<JSONObject>> map, String key) {
        List<JSONObject> s = map.get(key);
        if (s == null) map.put(key, s = new ArrayList<JSONObject>());
        return s;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static void parseQuery(String q, Map<String, String> out) throws IOException {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> uploads) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) uploads.put(name, raw);
            else fields.put(name, new String(raw, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A voice clip of the seed (voices[].data_url): a tone as long as the clip, 8 kHz 8-bit mono WAV; else null. */
    private byte[] clip(String url) throws JSONException {
        JSONArray voices = seed.getJSONArray("voices");
        for (int i = 0; i < voices.length(); i++) {
            if (!url.equals(voices.getJSONObject(i).optString("data_url"))) continue;
            int n = 8000 * Math.max(1, voices.getJSONObject(i).optInt("duration"));
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
            for (int t = 0; t < n; t++) wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * t / 8000.0)));
            return wav.array();
        }
        return null;
    }

    /** A time as the app shows and parses it: yyyy-MM-dd HH:mm:ss. */
    private static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }

    /** An APK address the seed hands out (release_info.url, games[].download_url): a file holding its seed entry; else null. */
    private byte[] apk(String url) throws JSONException {
        JSONArray entries = new JSONArray(seed.getJSONArray("games").toString()).put(seed.getJSONObject("release_info"));
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (url.equals(entry.optString("download_url", entry.optString("url"))))
                return entry.toString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /**
     * A PNG in one colour picked from the name: the image host's stand-in for icons, avatars and pictures (32x32), and
     * for banners (a 32x10 strip, shaped as a banner is, so that a page keeps room below its banner).
     */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode(), w = 32, rows = name.startsWith("banner") ? 10 : w;
        byte[] px = {(byte) (60 + (h & 0x7f)), (byte) (60 + ((h >> 8) & 0x7f)), (byte) (60 + ((h >> 16) & 0x7f)), (byte) 255};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < rows; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) raw.write(px);
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[65536];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) rows, 8, 6, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
