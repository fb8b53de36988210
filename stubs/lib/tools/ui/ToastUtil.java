package lib.tools.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the UI tools library's ToastUtil: shows real toasts with the application's context.
 */
public class ToastUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(int resId) {
        show(context.getString(resId));
    }
}
