package parsec.appexpert;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user the app hit an error and is closing, while CrashHandler writes the log. A Toast
 * needs a Looper, so this thread prepares one.
 */
final class CrashReporter extends Thread {
    final CrashHandler handler;

    CrashReporter(CrashHandler crashHandler) {
        this.handler = crashHandler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Toast.makeText(handler.context, "很抱歉，程序出现异常，即将退出。", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
