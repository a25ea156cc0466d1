package parsec.appexpert.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import parsec.appexpert.AppInfo;
import parsec.appexpert.api2.ApiClient2;

/**
 * Collects every installed package, sends the list as JSON, and stores the recommendation response
 * in result.
 */
public final class PackageSyncTask extends CallbackTask {

    // running tasks; a new one is only created when none is running
    static List instances = new ArrayList();

    /**
     * Returns null while another task is still listed, so callers must check before executing. An
     * exception here clears the list, so later calls are not blocked.
     */
    public static PackageSyncTask create(Context context, TaskListener listener) {
        PackageSyncTask task = null;
        try {
            if (instances.size() <= 0) { 
                task = new PackageSyncTask(context, listener);
                instances.add(task);
            } else {
                task = null;
            }
        } catch(Exception e) {
            instances.clear();
            e.printStackTrace();
        }
        
        return task;
    }

	private ApiClient2 apiClient;
	private Context context;

	private PackageSyncTask(Context context, TaskListener listener) {
        super(listener);
		this.context = context;
	}

	@Override
	protected final Boolean runInBackground(Object... arg0) {
	    Boolean succeed = false;
	    try {
    		if (apiClient == null) {
    			apiClient = ApiClient2.getInstance(context);
    		}
            List<AppInfo> list = new ArrayList<AppInfo>();
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packList = pm.getInstalledPackages(0);
            for (int i = 0; i < packList.size(); i++) {
                PackageInfo packageInfo = packList.get(i);
                AppInfo info = new AppInfo(pm, packageInfo);
                list.add(info);
            }
            StringBuffer sb = new StringBuffer();
            // Builds {"packages": [a,b,...]} with a comma before every entry but the first. With
            // no packages the body is {"packages": []}.
            sb.append("{\"packages\": [");
            int idx = 0;
            Iterator<AppInfo> iter = list.iterator();
            while(iter.hasNext()) {
                AppInfo info = iter.next();
                if (idx != 0) sb.append(",");
                idx++;
                sb.append(info.toJson());
            }
            sb.append("]}");
            result = apiClient.getAppRecommend(sb.toString());
			succeed = true;
		} catch (Exception e) {
            e.printStackTrace();
            error = e;
            succeed = false;
		} finally {
		    try {
		        // The task removes itself on success and on failure, which lets the next create
		        // succeed.
		        instances.remove(this);
		    } catch(Exception e) {
		        e.printStackTrace();
		    }
        }
		return succeed;
	}

}
