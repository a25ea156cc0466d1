/*
 * Shows three kinds of feedback: a plain toast that reuses one shared Toast, a custom logo toast
 * inflated from toast_logo, and a ToastOverlay notice built on GlobalApplication.instance. The
 * overloads that take a resource id resolve the string and then delegate to these.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;

public final class ToastUtils {
    /**
     * Created once with the application context and then reused, so later calls update its text
     * and show it again; its duration stays LENGTH_SHORT.
     */
    private static Toast toast;

    public static void showToast(int resId) {
        try {
            showNotice(GlobalApplication.instance.getString(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getResources().getString(resId));
    }

    public static void showLogoToast(Context context, int duration, int imageId, String text, String... keywords) {
        View logoToastView = LayoutInflater.from(context).inflate(R.layout.toast_logo, null);
        TextView toastText = (TextView) logoToastView.findViewById(R.id.text);
        // The image view is shown only for a positive resource id; otherwise it keeps the
        // visibility set in the layout.
        if (imageId > 0) {
            ImageView toastImg = (ImageView) logoToastView.findViewById(R.id.img);
            toastImg.setImageResource(imageId);
            toastImg.setVisibility(View.VISIBLE);
        }
        toastText.setText(text);
        // With a null or empty keywords array the text is shown without highlighting.
        if (keywords != null && keywords.length > 0) {
            AppUtils2.highlightKeywords(toastText, keywords);
        }
        // Toast.LENGTH_SHORT = 2s
        // Toast.LENGTH_LONG = 3.5s
        Toast logoToast = new Toast(context.getApplicationContext());
        logoToast.setDuration(duration);
        logoToast.setView(logoToastView);
        logoToast.show();
    }

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showNotice(String text) {
        try {
            // Any failure while building or showing the overlay is printed and swallowed, so the
            // notice may simply not appear.
            ToastOverlay t = new ToastOverlay(GlobalApplication.instance, text);
            t.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showToast2 and showToast3 behave exactly like showToast(Context, int) and share the same
     * reused Toast.
     */
    public static void showToast2(Context context, int resId) {
        showToast(context, context.getResources().getString(resId));
    }

    public static void showToast3(Context context, int resId) {
        showToast(context, context.getResources().getString(resId));
    }

}
