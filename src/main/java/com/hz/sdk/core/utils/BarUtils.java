/*
 * Reads the platform status_bar_height dimension from system resources and returns 0 px when
 * getIdentifier finds no such resource.
 */
package com.hz.sdk.core.utils;

import android.content.res.Resources;

public class BarUtils {

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
