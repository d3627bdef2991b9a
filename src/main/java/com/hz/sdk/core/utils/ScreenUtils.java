/*
 * Screen size and orientation helpers built on one getSize call. real=true asks the default
 * display for its full size including system bars, and real=false asks for the area usable by the
 * app. A missing WindowManager falls back to the resource DisplayMetrics.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    private static Point getSize(Context context, boolean real) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // This fallback ignores the real flag, so both variants return the same metrics-based
            // size.
            point.x = context.getResources().getDisplayMetrics().widthPixels;
            point.y = context.getResources().getDisplayMetrics().heightPixels;
        } else if (real) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    /**
     * 屏幕宽（px，含系统栏）
     */
    public static int getScreenWidth(Context context) {
        return getSize(context, true).x;
    }

    /**
     * 屏幕高（px，含系统栏）
     */
    public static int getScreenHeight(Context context) {
        return getSize(context, true).y;
    }

    /**
     * 应用可用宽（px）
     */
    public static int getAppScreenWidth(Context context) {
        return getSize(context, false).x;
    }

    /**
     * 应用可用高（px）
     */
    public static int getAppScreenHeight(Context context) {
        return getSize(context, false).y;
    }

    public static float getScreenDensity() {
        // Uses system resources, so the value reflects the device display rather than any
        // per-context override.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static boolean isPortrait(Context context) {
        // Landscape, square or undefined orientations all return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
