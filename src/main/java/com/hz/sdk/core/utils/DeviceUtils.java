/*
 * Static accessors for device facts: Build fields for ABIs, brand, model and OS version, the
 * screen-size class, and the newest last-known location across enabled providers. Only
 * getLastKnownLocation takes a Context, and it needs a location permission to return anything.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

public class DeviceUtils {

    public static String[] getABIs() {
        return Build.SUPPORTED_ABIS;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        String model = Build.MODEL;
        // The model is trimmed and null becomes an empty string, so callers can concatenate it
        // directly.
        return model != null ? model.trim() : "";
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isTablet() {
        // Masks the size bits of screenLayout, so LARGE or XLARGE counts as a tablet, while SMALL
        // or NORMAL returns false.
        return (Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 各定位源中最新的已知位置，无定位权限或无位置时返回null
     */
    public static Location getLastKnownLocation(Context context) {
        // Either fine or coarse permission is enough, and null is returned only when both are
        // denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            // getProviders(true) lists only enabled providers, and the fix with the largest
            // getTime wins; a network fix from 10 seconds ago beats a GPS fix from 5 minutes ago.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (Throwable e) {
            LogUtils.e("get last known location fail", e);
            return null;
        }
    }
}
