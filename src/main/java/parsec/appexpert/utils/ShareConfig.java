package parsec.appexpert.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Photo;
import parsec.appexpert.model.Topic;
import parsec.appexpert.task.TaskExecutor;

/**
 * The server's common configuration (m=common_types): share texts and links, topic lists, text
 * effects, limits and switches. The last reply is kept in prefs "appexpert.pkgpref.common" with
 * the server's md5 of it (m=g_common_md5); init checks that md5 and reloads the configuration
 * when the server has a newer one.
 *
 * Reply: data.common_types = {config_id, version_prefix, weixin{title,subtitle,description,url},
 * share{title,summary,target_url,image_url}, invite{...}, default{...}, score_tip{title,content},
 * newcomer_text, bring_top_message, follow_tip, download_switch, show_download_prompt,
 * limit (ms, the wait between two bring-tops),
 * share_mode, friend_topics[], app_topics[], guild_topics[], expression_topics[],
 * voice_topics[], joke_topics[] (topics: {id,name,hot_flag}), effects[{title, items[photo]}]}.
 */
public final class ShareConfig {
	private static final String PREFS = "appexpert.pkgpref.common";
	private static ShareConfig instance;

	private final Context context;
	final ApiClient2 api;
	/** md5 of the configuration in use, as the server reported it. */
	String expectedMd5;
	LoadCommonTypeTask commonTypeTask;
	private CheckMd5Task md5Task;

	public String configId;
	public String versionPrefix;
	/** Weixin page share of the app. */
	public String title, subtitle, description, url;
	/** QQ share of the app. */
	public String shareTitle, shareSummary, shareTargetUrl, shareImageUrl;
	public String inviteTitle, inviteSummary, inviteTargetUrl, inviteImageUrl;
	public String defaultTitle, defaultSummary, defaultTargetUrl, defaultImageUrl;
	public String scoreTipTitle, scoreTipContent;
	public String newComerText;
	public String bringTopMessage;
	/** Shown before a Tortavio follow until the user ticks it off. */
	public String followTip;
	public int downloadSwitch;
	public int showDownloadPrompt;
	public long limit;
	public int shareMode;

	private ArrayList<Topic> friendTopics = new ArrayList<Topic>();
	private ArrayList<Topic> appTopics = new ArrayList<Topic>();
	private ArrayList<Topic> guildTopics = new ArrayList<Topic>();
	private ArrayList<Topic> expressionTopics = new ArrayList<Topic>();
	private ArrayList<Topic> voiceTopics = new ArrayList<Topic>();
	private ArrayList<Topic> jokeTopics = new ArrayList<Topic>();
	private ArrayList<Photo> effects = new ArrayList<Photo>();

	private ShareConfig(Context context) {
		this.context = context.getApplicationContext();
		this.api = ApiClient2.getInstance(this.context);
		SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		expectedMd5 = prefs.getString("md5", null);
		String json = prefs.getString("json", null);
		// Until the server's configuration has been stored, the one bundled with the app is used.
		if (TextUtils.isEmpty(json))
			json = AssetReader.readAsset(this.context, "common_types.json");
		if (!TextUtils.isEmpty(json)) {
			try {
				parse(new JSONObject(json));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized ShareConfig getInstance(Context context) {
		if (instance == null) {
			instance = new ShareConfig(context);
		}
		return instance;
	}

	/** Checks the server's md5 in the background; a different one reloads the configuration. */
	public void init() {
		if (md5Task == null || md5Task.getStatus() == android.os.AsyncTask.Status.FINISHED) {
			md5Task = new CheckMd5Task(this, (byte) 0);
			TaskExecutor.execute(md5Task);
		}
	}

	/** Fetches m=common_types, applies and stores it. Runs on a worker thread. */
	final boolean loadCommonTypes() throws Exception {
		String reply = api.getCommonTypes();
		JSONObject data = new JSONObject(reply).getJSONObject("data").getJSONObject("common_types");
		String md5 = api.getCommonMd5();
		synchronized (this) {
			parse(data);
			expectedMd5 = md5;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString("json", data.toString());
		editor.putString("md5", md5);
		editor.commit();
		return true;
	}

	private void parse(JSONObject data) {
		configId = data.optString("config_id");
		versionPrefix = data.optString("version_prefix");
		JSONObject o = data.optJSONObject("weixin");
		if (o != null) {
			title = o.optString("title");
			subtitle = o.optString("subtitle");
			description = o.optString("description");
			url = o.optString("url");
		}
		o = data.optJSONObject("share");
		if (o != null) {
			shareTitle = o.optString("title");
			shareSummary = o.optString("summary");
			shareTargetUrl = o.optString("target_url");
			shareImageUrl = o.optString("image_url");
		}
		o = data.optJSONObject("invite");
		if (o != null) {
			inviteTitle = o.optString("title");
			inviteSummary = o.optString("summary");
			inviteTargetUrl = o.optString("target_url");
			inviteImageUrl = o.optString("image_url");
		}
		o = data.optJSONObject("default");
		if (o != null) {
			defaultTitle = o.optString("title");
			defaultSummary = o.optString("summary");
			defaultTargetUrl = o.optString("target_url");
			defaultImageUrl = o.optString("image_url");
		}
		o = data.optJSONObject("score_tip");
		if (o != null) {
			scoreTipTitle = o.optString("title");
			scoreTipContent = o.optString("content");
		}
		newComerText = data.optString("newcomer_text");
		bringTopMessage = data.optString("bring_top_message");
		followTip = data.optString("follow_tip");
		downloadSwitch = data.optInt("download_switch");
		showDownloadPrompt = data.optInt("show_download_prompt");
		limit = data.optLong("limit");
		shareMode = data.optInt("share_mode");
		friendTopics = parseTopics(data.optJSONArray("friend_topics"));
		appTopics = parseTopics(data.optJSONArray("app_topics"));
		guildTopics = parseTopics(data.optJSONArray("guild_topics"));
		expressionTopics = parseTopics(data.optJSONArray("expression_topics"));
		voiceTopics = parseTopics(data.optJSONArray("voice_topics"));
		// The pages' first category is the local one: what the user sent or kept, stored on the device.
		expressionTopics.add(0, Topic.ofName(context.getString(R.string.topic_recent)));
		voiceTopics.add(0, Topic.ofName(context.getString(R.string.topic_recent)));
		jokeTopics = parseTopics(data.optJSONArray("joke_topics"));
		effects = parseEffects(data.optJSONArray("effects"));
	}

	private static ArrayList<Topic> parseTopics(JSONArray array) {
		ArrayList<Topic> topics = new ArrayList<Topic>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Topic topic = Topic.fromJson(array.optJSONObject(i));
				if (topic != null) {
					topics.add(topic);
				}
			}
		}
		return topics;
	}

	/**
	 * The rows of the effect dialog: section n's title is a row with index 2n; the first section's
	 * items form one grid row (index 1, payload = the items), later sections' items are single rows
	 * with index 2n+1.
	 */
	private static ArrayList<Photo> parseEffects(JSONArray sections) {
		ArrayList<Photo> rows = new ArrayList<Photo>();
		if (sections != null) {
			for (int n = 0; n < sections.length(); n++) {
				JSONObject section = sections.optJSONObject(n);
				if (section == null) {
					continue;
				}
				rows.add(Photo.ofLocal(section.optString("title"), 2 * n));
				JSONArray items = section.optJSONArray("items");
				ArrayList<Photo> photos = new ArrayList<Photo>();
				for (int i = 0; items != null && i < items.length(); i++) {
					Photo photo = Photo.fromJson(items.optJSONObject(i), 2 * n + 1);
					if (photo != null) {
						photos.add(photo);
					}
				}
				if (n == 0) {
					Photo grid = Photo.ofLocal(null, 1);
					grid.payload = photos;
					rows.add(grid);
				} else {
					rows.addAll(photos);
				}
			}
		}
		return rows;
	}

	public synchronized ArrayList<Topic> friendTopics() {
		return friendTopics;
	}

	public synchronized ArrayList<Topic> appTopics() {
		return appTopics;
	}

	public synchronized ArrayList<Topic> guildTopics() {
		return guildTopics;
	}

	public synchronized ArrayList<Topic> getExpressionTopics() {
		return expressionTopics;
	}

	/** The text joke categories. */
	public synchronized ArrayList<Topic> getJokeTopics() {
		return jokeTopics;
	}

	/** The voice joke categories. */
	public synchronized ArrayList getVoiceTopics() {
		return voiceTopics;
	}

	/** A copy: the effect dialog fills and clears its own list. */
	public synchronized ArrayList getEffects() {
		return new ArrayList<Photo>(effects);
	}
}
