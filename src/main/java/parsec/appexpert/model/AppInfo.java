package parsec.appexpert.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class AppInfo implements Serializable, Comparable {
	/**
	 * App Package String
	 * <p>
	 * json -> pkg
	 */
	public String pkg = null;

	/**
	 * String ID
	 * <p>
	 * json -> appid
	 */
	public String appId;

	/**
	 * Whether this app is enabled.
	 * <p>
	 * json -> enable
	 */
	public boolean enabled;

	/**
	 * Download URL.
	 * <p>
	 * json -> download_url
	 */
	public String downloadUrl;

	/**
	 * Last update time.
	 */
	public long lastUpdate;

	/**
	 * Custom Mark
	 * <p>
	 * json -> custom_mark
	 */
	public String customMark;

	/**
	 * App name.
	 * <p>
	 * json -> name
	 */
	public String name;

	/**
	 * App brief description.
	 * <p>
	 * json -> desc
	 */
	public String desc;

	/**
	 * Application logo image
	 * <p>
	 * json -> logo
	 */
	public String logo;

	/**
	 * Background image for App show
	 * <p>
	 * json -> background
	 */
	public String background;

	/**
	 * Feature flag
	 * <p>
	 * json -> f
	 */
	public long feature;

	/**
	 * Default feature flag
	 * <p>
	 * json -> def_f
	 */
	public long defFeature;

	/**
	 * Personal custom feature flag
	 * <p>
	 * json -> custom_feature
	 */
	public long customFeature;

	/**
	 * UMeng ID
	 * <p>
	 * json -> umeng_id
	 */
	public String umengId;

	/**
	 * Application index.<br>
	 * Smaller this value is, more sort at top.
	 */
	public int sortOrder;

    /**
	 * Application priority.<br>
	 * Higher this value is, more sort at top.
	 */
	public int priority;

	public boolean toggle;

	public Object payload;

	public String jid;

	public String showFloat;

	public String mfGl;
	 
	/**
	 * 6 is the default rank. Items ranked lower than 6 sort ahead of plain entries.
	 */
	public AppInfo() {
		this.sortOrder = 6;
	}

	/**
	 * Builds an entry that has only a rank and a label, with no appId.
	 */
	public static AppInfo create(final int order, final String name) {
		final AppInfo info = new AppInfo();
		info.sortOrder = order;
		info.name = name;
		return info;
	}

	/**
	 * Parse inner serialize string.
	 * 
	 * @param info
	 * @return
	 */
	public static AppInfo parseCsv(final String info) {
		if (TextUtils.isEmpty(info)) return null;
		AppInfo ai = new AppInfo();
		try {
			String array[] = info.split(",");
			if (array.length >= 5) {
				ai.appId = array[0];
				ai.umengId = array[1];
				// A non-numeric number field throws and the whole entry becomes null.
				ai.lastUpdate = Long.parseLong(array[2]);
				ai.enabled = Boolean.parseBoolean(array[3]);
				ai.feature = Long.parseLong(array[4]);
				ai.pkg = array[5];
				ai.toggle = Boolean.parseBoolean(array[6]);
				ai.name = array[7];
				if (array.length > 8) ai.logo = array[8];
				if (array.length > 9) ai.background = array[9];
				if (array.length > 10) ai.downloadUrl = array[10];
				if (array.length > 11) ai.jid = array[11];
				if (array.length > 12) ai.customFeature = Long.parseLong(array[12]);
				if (array.length > 13) ai.customMark = array[13];
				if (array.length > 14) ai.defFeature = Long.parseLong(array[14]);
				if (array.length > 15) ai.mfGl = array[15];
				if (array.length > 16) ai.showFloat = array[16];
			} else ai = null;
		} catch (Exception e) {
			e.printStackTrace();
			ai = null;
		}
		return ai;
	}

	/**
	 * Parse the app data sent by the server.
	 */
	public static AppInfo parse(final JSONObject json) {
		AppInfo ai = null;
		if (json == null) ai = null;
		else {
			ai = new AppInfo();
			ai.appId = json.optString("appid");
			ai.pkg = json.optString("pkg");
			ai.name = json.optString("name");
			ai.enabled = json.optInt("enable") == 1;
			ai.feature = json.optLong("f");
			ai.defFeature = json.optLong("def_f");
			ai.umengId = json.optString("umeng_id");
			ai.desc = json.optString("desc");
			ai.logo = json.optString("logo");
			ai.background = json.optString("background");
			ai.downloadUrl = json.optString("download_url");
			ai.jid = json.optString("jid");
			ai.customFeature = json.optLong("custom_feature");
			ai.customMark = json.optString("custom_mark");
			ai.mfGl = json.optString("mf_gl");
			ai.showFloat = json.optString("show_float");
		}
		return ai;
	}
	
	/**
	 * Whether the custom mark is tortavio
	 * @param app
	 * @return
	 */
	public static boolean isTortavio(AppInfo app) {
		if (app == null) return false;
		return "tortavio".equals(app.customMark);
	}
	
	/**
	 * Matches on either the package name or the custom mark.
	 */
	public static boolean isWeixin(AppInfo app) {
		return (app != null && "com.tencent.mm".equals(app.pkg)) || (app != null && "weixin".equals(app.customMark));
	}
	
	/**
	 * Serialize the simple information to inner serialize string
	 * 
	 * @return String The markup string for this application.<br>
	 */
	public final String serialize() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append(TextUtils.isEmpty(appId) ? "" : appId).append(",");
		buffer.append(TextUtils.isEmpty(umengId) ? "" : umengId).append(",");
		buffer.append(lastUpdate).append(",");
		buffer.append(enabled).append(",");
		buffer.append(feature).append(",");
		buffer.append(TextUtils.isEmpty(pkg) ? "" : pkg).append(",");
		buffer.append(toggle).append(",");
		buffer.append(TextUtils.isEmpty(name) ? "" : name.replace(",", "，")).append(",");
		buffer.append(TextUtils.isEmpty(logo) ? "" : logo).append(",");
		buffer.append(TextUtils.isEmpty(background) ? "" : background).append(",");
		buffer.append(TextUtils.isEmpty(downloadUrl) ? "" : downloadUrl).append(",");
		buffer.append(TextUtils.isEmpty(jid) ? "" : jid).append(",");
		buffer.append(customFeature).append(",");
		buffer.append(TextUtils.isEmpty(customMark) ? "" : customMark).append(",");
		buffer.append(defFeature).append(",");
		// An empty value is written as "0", so it reads back as "0" rather than empty.
		buffer.append(TextUtils.isEmpty(mfGl) ? "0":mfGl).append(",");
		buffer.append(TextUtils.isEmpty(showFloat) ? "":showFloat);
		return buffer.toString();
	}

	/**
	 * App package.
	 */
	public final String getPkg() {
		return pkg == null ? "" : pkg;
	}

	/**
	 * String app ID
	 */
	public final String getAppId() {
		return appId == null ? "" : appId;
	}

	@Override
	public final int compareTo(final Object o) {
		final AppInfo another = (AppInfo) o;
		if (this.sortOrder > another.sortOrder) return 1;
		if (this.sortOrder < another.sortOrder) return -1;
		if (this.sortOrder == another.sortOrder) {
			if (this.priority > another.priority) return -1;
			if (this.priority < another.priority) return 1;
			if (this.priority == another.priority) return 0;
		}
		return 0;
	}

	@Override
	public final boolean equals(final Object o) {
		if (!(o instanceof AppInfo)) return false;
		final AppInfo ai = (AppInfo) o;
		return TextUtils.equals(appId, ai.appId);
	}

	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ID(").append(this.appId);
		buffer.append("),APP(").append(this.pkg);
		buffer.append("),lastupdate=").append(this.lastUpdate);
		buffer.append(",enabled=").append(this.enabled);
		buffer.append(",feature=").append(this.feature);
		buffer.append(",toggle=").append(this.toggle);
		return buffer.toString();
	}
}
