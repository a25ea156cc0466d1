/*
 * Builds an app configuration from a server reply by reading the fields under its "data" object. A
 * null reply, or one with no "data" object, still returns a config that keeps its defaults, so
 * fromJson never returns null.
 */
package parsec.appexpert.model;

import android.text.TextUtils;

import org.json.JSONObject;

public final class AppConfig {
	public int floatSwitch;
	public String screenshotTip;
	public String wanyouTitle;
	public String qqGroup;
	public String jiepinRootNo;
	public String jiepinRoot;
    public long buildPropInterval = defaultInterval;
    /**
     * 90 days in milliseconds: 90 × 24 × 60 × 60 × 1000 = 7,776,000,000. The 90L literal makes the
     * product a long, because the result does not fit in an int. The field is static, so it is set
     * before any instance's buildPropInterval initializer reads it.
     */
    public static long defaultInterval = 90L * 24 * 60 * 60 * 1000;
    
    public static AppConfig fromJson(JSONObject json){
    	AppConfig config = new AppConfig();
    	
    	if(null != json){
        	JSONObject data = json.optJSONObject("data");
        	if(null == data) return config;
        	
        	config.floatSwitch = data.optInt("float_switch", 0);
        	config.screenshotTip = data.optString("screenshot_tip");
        	config.buildPropInterval = data.optLong("build_prop_interval", defaultInterval);
        	
        	String wanyouTitle = data.optString("wanyou_title");
        	String qqGroup = data.optString("qq_group");
        	String jiepinRootNo = data.optString("jiepin_root_no");
        	String jiepinRoot = data.optString("jiepin_root");
        	
        	// Each of these four fields is assigned only when its value is non-empty, so a missing
        	// key leaves the field null rather than the "" that optString returns.
        	if(!TextUtils.isEmpty(wanyouTitle)){
        		config.wanyouTitle = wanyouTitle;
        	}
        	if(!TextUtils.isEmpty(qqGroup)){
        		config.qqGroup = qqGroup;
        	}
        	if(!TextUtils.isEmpty(jiepinRootNo)){
        		config.jiepinRootNo = jiepinRootNo;
        	}
        	if(!TextUtils.isEmpty(jiepinRoot)){
        		config.jiepinRoot = jiepinRoot;
        	}
    	}
    	
    	return config;
    }
}
