package lib.tools.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UI tools library's UiThread: runs work on the main thread.
 */
public class UiThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
