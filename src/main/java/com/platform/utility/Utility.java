package com.platform.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.enumtype.DensityDpi;
import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.models.DensityMetrics;
import com.squareup.picasso.Picasso;
import com.utility.androidplatform.R;

import org.json.JSONObject;

import java.util.List;
import java.util.Random;

public class Utility {

    private static final int[] COLORS = {0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff3f51b5,
            0xff2196f3, 0xff009688, 0xff4caf50, 0xffff9800};
    private static final Random RANDOM = new Random();

    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static DensityMetrics getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new DensityMetrics(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Each density goes to the nearest bucket at or above it.
     */
    public static DensityDpi getDPI(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) return DensityDpi.LDPI;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return DensityDpi.MDPI;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return DensityDpi.HDPI;
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return DensityDpi.XHDPI;
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return DensityDpi.XXHDPI;
        return DensityDpi.XXXHDPI;
    }

    public static int convertPxByDpiPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int generateColor() {
        return COLORS[RANDOM.nextInt(COLORS.length)];
    }

    /**
     * A missing key gives "", and an array or object value gives its JSON text.
     */
    public static String getString(JSONObject obj, String key) {
        return obj.optString(key);
    }

    /**
     * A missing key gives 0, and a number sent as a string is parsed.
     */
    public static int getInt(JSONObject obj, String key) {
        return obj.optInt(key);
    }

    public static String join(String separator, List<?> list) {
        return TextUtils.join(separator, list);
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public static void setTextIfavailable(TextView tv, String text) {
        if (isNotNullOrEmpty(text)) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the url into the view, scaled to the width; an empty url loads nothing.
     */
    public static void loadImage(Context context, ImageView iv, String url, int width) {
        if (isNotNullOrEmpty(url)) {
            Picasso.with(context).load(url).resize(width, 0).into(iv);
        }
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the no-network dialog: yes carries the cancel label, no the settings label.
     */
    public static ConfirmDialogActivity showMessageBox(Context context, OnConfirmDialogClick listener,
                                                      boolean isDismiss) {
        ConfirmDialogActivity dialog = new ConfirmDialogActivity(context,
                context.getString(R.string.header_disconnect_network_dialog),
                context.getString(R.string.text_disconnect_network_dialog), isDismiss);
        dialog.setYesValue(context.getString(R.string.button_cancle_disconnect_network_dialog));
        dialog.setNoValue(context.getString(R.string.button_settings_disconnect_network_dialog));
        dialog.setOnConfirmDialogClickImpl(listener);
        dialog.show();
        return dialog;
    }

    public static String getDefaultErrorMessage(Context context, Exception e) {
        return e.toString();
    }

    public static void printStackTrace(Exception e) {
        Log.e("ERROR", e.toString(), e);
    }

    public static boolean isPackageExisted(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The keyboard counts as shown when it hides more than a quarter of the root view.
     */
    public static boolean isKeyboardVisibility(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        return root.getHeight() - r.height() > root.getHeight() / 4;
    }
}
