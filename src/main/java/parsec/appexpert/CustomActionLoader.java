/*
 * Loads the custom action list and keeps it in step with the meta server. The constructor restores
 * actions from cached JSON. If the cache is older than a day, it requests fresh meta data and
 * drives the location client; otherwise it only retries the icon download. The server reply
 * reaches processMetaJson through MetaCallback. That method saves packages, actions, settings and
 * hot packages, then broadcasts. The static actions list is shared by findActionByFlag and the
 * icon download.
 */
package parsec.appexpert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.e;
import com.baidu.location.k;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import parsec.appexpert.task.PackageSyncTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;

/**
 * 用于处理与公共meta服务器交互的对象
 *
 */
public final class CustomActionLoader
{
    /**
     * 自定义动作列表
     */
    public static List actions = null;
    
    public CustomActionLoader() 
    {
    	try
    	{
    		SharedPreferences tsPref = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.appmeta", Context.MODE_PRIVATE);
            // A missing timestamp reads as 0, which always forces a download below.
            long lastUpdate = tsPref.getLong("ChErRY#LASTUPDATE", 0);
            
    		// load action settings from cache
            SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.cf", Context.MODE_PRIVATE);
            String prefJson = prefs.getString("CustomActionsJson", null);
            // Runs before any age check, so cached actions are usable even while a refresh is in
            // flight.
            actions = AppUtils.parseActionsJson(prefJson);
            long since = System.currentTimeMillis() - lastUpdate;
            AppUtils.logMessage("lastUpdate=" + lastUpdate + ", diff=" + since);
            // 86400000 ms is 24 hours. For example, a cache stored 25 hours ago gives about
            // 90000000, which is over the limit, so it fetches. At 23 hours it gives 82800000, so
            // it only retries icons.
            if (lastUpdate == 0 || since > 86400000L)
            {
                AppUtils.logMessage(since + " ms since last update, download meta data again. ");
                // Only queues the task; the result arrives later through MetaCallback, so the
                // location code below runs without waiting for it.
                fetchMetaData();
                //百度地图的start
                e mLocationClient = GlobalApplication.instance.locationClient;;
                Log.i(GlobalApplication.TAG, String.format("setLocationOption"));
                if (mLocationClient != null)
                {
            		// The option object is configured by this fixed sequence of calls and then
            		// handed to the client.
            		k mOption = new k();
            		mOption.a();
            		//设置返回结果坐标系
        			mOption.a("bd09ll");
        			mOption.c("com.baidu.location.service_v2.9");
                    mOption.e();
                    mOption.b("all");
                    mOption.b();
                    mOption.c();
                    mOption.d();
                    mOption.f();
                	mLocationClient.a(mOption);
                }
                if (mLocationClient != null && !mLocationClient.c()){
                	Log.i(GlobalApplication.TAG, String.format("startLocation"));
                	mLocationClient.e();
            	}
                // c() is read again after e() may have run, so b() can follow e() in the same
                // pass.
                if (mLocationClient != null && mLocationClient.c())
                {
                	Log.i(GlobalApplication.TAG, String.format("requestLocation"));
                	mLocationClient.b();
            	}
                else
                   Log.d(GlobalApplication.TAG, "0 locClient is null or not started");
            }
            else
            {
                retryIconDownload();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 根据勾选项查找自定义动作
     */
    public static LaunchInfo findActionByFlag(FloatFeature flag)
    {
        // Returns the first action whose bitMask equals the flag's mask, scanning in list order.
        // It gives null for a null or empty list or when nothing matches.
        if (actions == null || actions.isEmpty())
            return null;

        for (Iterator it = actions.iterator(); it.hasNext();) 
        {
            LaunchInfo profile = (LaunchInfo)it.next();
            if (profile.bitMask == flag.bitMask)
                return profile;
        }
        
        return null;
    }

    /**
     * 调用服务器接口以获取META数据
     */
    public static void fetchMetaData()
    {
		try 
		{
			Context context = GlobalApplication.instance;
			// A null task means nothing is queued, and no retry is scheduled here.
			PackageSyncTask task = PackageSyncTask.create(context, new MetaCallback());
			if (task != null) 
		    {
                TaskExecutor.execute(task, new Object[0]);
            }
		} catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * 处理META服务器返回的JSON文本
     */
    public static void processMetaJson(String metaJson)
    {
        long now = System.currentTimeMillis();
        try {
            // Steps run in a fixed order inside one try. An exception in any step, including the
            // one rethrown by saveCustomActions, skips every later step and the broadcast.
            JSONObject json = new JSONObject(metaJson);
            
            // save packages
            AppUtils.syncPackages(json, now, true);
            
            // save actions
            saveCustomActions(json);

            // save remote settings;
            AppUtils.saveRemoteSettings(json);
            
            // cache hot packages
            AppUtils.cacheHotPackages(json);
            
            // call attention app service
            Intent attentionIntent = new Intent("parsec.appexpert.action.ATTENTION_APP");
            GlobalApplication.instance.sendBroadcast(attentionIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Same sequence as processMetaJson, except that packages are synced through the filtered
     * variant with reserveMap.
     */
    public static void processMetaJsonWithMap(String metaJson, HashMap reserveMap)
    {
        long now = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(metaJson);
            
            // save packages
            AppUtils.syncPackagesFiltered(json, now, true, reserveMap);
            
            // save actions
            saveCustomActions(json);

            // save remote settings;
            AppUtils.saveRemoteSettings(json);
            
            // cache hot packages
            AppUtils.cacheHotPackages(json);
            
            // call attention app service
            Intent attentionIntent = new Intent("parsec.appexpert.action.ATTENTION_APP");
            GlobalApplication.instance.sendBroadcast(attentionIntent);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private static void saveCustomActions(JSONObject json)
    {
        try {
            SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.cf", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            
            // The default of -1 means a first reply is accepted even with cf_ver absent, since
            // optInt then gives 0.
            int customActVer = prefs.getInt("CustomActionsVersion", -1);
            // A reply without data or cf leaves json_cf null, and the resulting exception is
            // rethrown to the caller.
            JSONObject json_cf = json.optJSONObject("data").optJSONObject("cf");
            try {
                int customActVer_now = json_cf.optInt("cf_ver");
                // For example, if 3 is stored, a reply with 4 replaces the actions, stores 4 and
                // downloads icons, while a reply with 3 only retries icons.
                if (customActVer_now > customActVer) {
                    // The in-memory list is replaced before the new version and JSON are
                    // committed.
                    actions = AppUtils.parseActions(json_cf);

                    // save custom actions version & json
                    editor.putInt("CustomActionsVersion", customActVer_now);
                    editor.putString("CustomActionsJson", json_cf.toString());
                    editor.commit();

                    downloadCustomActionIcons();
                } else {
                    retryIconDownload();
                }
            } catch (Exception ex) {
                throw ex;
            }

        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * 重试下载自定义动作的图标
     */
    private static void retryIconDownload()
    {
        try {
            AppUtils.logMessage("Try to retry download custom action icons...");
            downloadCustomActionIcons();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * 自定义动作的图标下载
     */
    private static void downloadCustomActionIcons()
    {
        // Icon URLs are collected in list order. An empty list still runs the task with no URLs,
        // which then records success as true.
        if (actions != null) {
            String[] iconUrls = new String[actions.size()];
            for (int i = 0; i < actions.size(); i++) {
                LaunchInfo action = (LaunchInfo) actions.get(i);
                iconUrls[i] = action.icon;
            }
            
            TaskExecutor.execute(new IconDownloadTask(), iconUrls);
        }
    }

}
