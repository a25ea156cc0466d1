/*
 * A single shared instance replaces the default uncaught-exception handler, writes a crash log and
 * ends the process. init must run first: it stores the context used for package info and keeps the
 * previous default handler. On a crash, uncaughtException starts a CrashReporter and adds version
 * data and every declared field of Build to infoMap. saveCrashLog then writes those pairs and the
 * stack traces to a file under appexpert/tmp on external storage, and the process is killed.
 */
package parsec.appexpert;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class CrashHandler
        implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    Context context;
    private DateFormat dateFormat;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Key/value pairs for the log; a later put with the same key overwrites the earlier value.
     */
    private Map infoMap = new HashMap();

    private CrashHandler() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
    }

    /**
     * Each pair becomes a key=value line, followed by the stack trace of the throwable and then
     * that of each cause in its chain.
     */
    private String saveCrashLog(Throwable throwable) {
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = this.infoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            buffer.append((String) entry.getKey() + "=" + (String) entry.getValue() + "\n");
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause())
            cause.printStackTrace(printWriter);
        printWriter.close();
        buffer.append(stringWriter.toString());
        long timestamp = System.currentTimeMillis();
        // The name is c-, the formatted local time, a dash, the millisecond clock and .log. It is
        // returned even when storage isn't mounted or the write fails, and in that case no file
        // exists.
        String fileName = "c-" + this.dateFormat.format(new Date()) + "-" + timestamp + ".log";
        File newFile;
        FileOutputStream fos = null;
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                File storageDir = Environment.getExternalStorageDirectory();
                File logDir = new File(storageDir.getAbsoluteFile() + "/appexpert/tmp/");
                if (!logDir.exists())
                    logDir.mkdirs();
                if (!logDir.exists())
                    logDir.mkdirs();
                newFile = new File(logDir, fileName);
                fos = new FileOutputStream(newFile);
                fos.write(buffer.toString().getBytes());
                fos.close();
            }
        } catch (Exception exception) {
            Log.e("CrashHandler", "an error occured while writing file...", exception);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return fileName;
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public final void init(Context context) {
        this.context = context;
        // The previous default handler is used only for the null-throwable case in
        // uncaughtException.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final void uncaughtException(Thread thread, Throwable t) {
        boolean flag = true;
        // flag is false only for a null throwable; in that case nothing is collected or written.
        if (t == null) {
            flag = false;
        } else {
            (new CrashReporter(this)).start();
            Context ctx = this.context;
            try {
                // NameNotFoundException leaves the version keys out, and collection goes on with
                // the Build fields.
                PackageInfo packageinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 1);
                if (packageinfo != null) {
                    String versionName;
                    if (packageinfo.versionName == null)
                        versionName = "null";
                    else
                        versionName = packageinfo.versionName;
                    String versionCode = (new StringBuilder()).append(packageinfo.versionCode).toString();
                    infoMap.put("versionName", versionName);
                    infoMap.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                Log.e("CrashHandler", "an error occured when collect package info", namenotfoundexception);
            }
            Field fields[] = Build.class.getDeclaredFields();
            int length = fields.length;
            for (int j = 0; j < length; j++) {
                Field field = fields[j];
                try {
                    field.setAccessible(true);
                    String name = field.getName();
                    // A field whose value is null throws on toString; the error is logged, that
                    // field is skipped, and the remaining fields are still recorded.
                    String value = field.get(null).toString();
                    infoMap.put(name, value);
                    Log.d("CrashHandler", (new StringBuilder()).append(field.getName()).append(" : ").append(field.get(null)).toString());
                } catch (Exception exception) {
                    Log.e("CrashHandler", "an error occured when collect crash info", exception);
                }
            }

            saveCrashLog(t);
        }

        // Only a null throwable with a saved handler is passed on. Every non-null throwable, and a
        // null one with no saved handler, ends the process here.
        if ((!flag) && (this.defaultHandler != null)) {
            this.defaultHandler.uncaughtException(thread, t);
        } else {
            try {
                // The one-second pause gives work started above, such as the CrashReporter, that
                // long to run before the process is killed.
                Thread.sleep(1000L);
            } catch (InterruptedException interruptedException) {
                Log.e("CrashHandler", "error : ", interruptedException);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
