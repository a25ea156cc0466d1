/*
 * Holds the home-screen slide ads. parse turns the server JSON into a map from slide position to
 * its banner list and keeps the whole JSON text. save writes that text to private preferences, and
 * load reads it back and parses it again. The text, not the map, is what persists and what equals
 * compares.
 */
package parsec.appexpert.model;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import parsec.appexpert.GlobalApplication;

public final class AdConfig implements Serializable {

	// slide ads
	public HashMap slides = new HashMap();
	/**
	 * Stays null when parse fails, and save writes nothing for an empty value.
	 */
	public String json;

	public static AdConfig load() {
		try {
			final String json = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.ads",
					Activity.MODE_PRIVATE).getString("ads", null);
			// Missing or empty stored text returns null, as does text that fails to parse.
			if (!TextUtils.isEmpty(json)) return AdConfig.parse(new JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A missing "home" object throws inside the try and yields null. Slides with the same pos
	 * overwrite each other: two slides at pos 1 leave only the second one's banners.
	 */
	public static AdConfig parse(JSONObject json) {
		AdConfig adc = null;
		if (json != null) {
			try {
				final JSONObject home = json.optJSONObject("home");
				adc = new AdConfig();
				// home ads
				final JSONArray slides = home.optJSONArray("slides");
				if (slides != null && slides.length() >= 0) {
					JSONObject slide;
					for (int i = 0; i < slides.length(); i++) {
						// next slide
						slide = slides.getJSONObject(i);
						if (slide != null) {
							// get slide ads
							JSONArray ads = slide.optJSONArray("ads");
							List<AdBanner> banners = new ArrayList<AdBanner>();
							// ads
							if (ads != null && ads.length() >= 0) {
								JSONObject ad;
								AdBanner banner;
								for (int j = 0; j < ads.length(); j++) {
									// next ad
									ad = ads.getJSONObject(j);
									if (ad != null) {
										banner = AdBanner.parse(ad);
										if (banner != null) banners.add(banner);
									}
								}
							}
							// add to map
							final int index = slide.optInt("pos");
							adc.slides.put(index, banners);
						}
					}
				}
				adc.json = json.toString();
			} catch (Exception e) {
				e.printStackTrace();
				adc = null;
			}
		}
		return adc;
	}

	public static void save(AdConfig adc) {
		try {
			if (adc != null && !TextUtils.isEmpty(adc.json)) {
				final SharedPreferences.Editor pref = GlobalApplication.instance.getSharedPreferences(
						"appexpert.pkgpref.ads", Activity.MODE_PRIVATE).edit();
				pref.putString("ads", adc.json);
				pref.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when both configs have non-empty, identical JSON text; a null or non-AdConfig
	 * argument ends in a caught exception and returns false.
	 */
	@Override
	public boolean equals(final Object o) {
		try {
			final AdConfig adc = (AdConfig) o;
			if (!TextUtils.isEmpty(this.json) && !TextUtils.isEmpty(adc.json)) {
				return this.json.equals(adc.json);
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
