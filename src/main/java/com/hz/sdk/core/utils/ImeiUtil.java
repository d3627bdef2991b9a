/*
 * Collects the device's IMEI and MEID values for up to two SIM slots. It returns them either as
 * one preferred string or as a map keyed "imei1", "imei2" and "meid". getImeiMap is the hub: after
 * a READ_PHONE_STATE check it picks one read strategy by API level. The strategies run from the
 * legacy device id, to hidden system properties, to reflective getImei calls, to the public
 * getImei and getMeid methods. getImei, getImei1Value and getImei2Value build on that map, and the
 * read strategies catch their own failures, so callers get null, an empty string or a partial map.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ImeiUtil {
    /**
     * Calls TelephonyManager.getImei(int) by reflection for the given slot; any Throwable is
     * logged under the tag "IMEI" and yields null.
     */
    public static String getImeiBySlot(int slotIndex, Context context) {
        String imei = null;
        TelephonyManager mt = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        try {
            Method m = TelephonyManager.class.getMethod("getImei", int.class);
            m.setAccessible(true);
            imei = (String) m.invoke(mt, slotIndex);
        } catch (
                Throwable e) {
            Log.w("IMEI", "IMEI3: " + e.getMessage());
        }
        return imei;
    }

    /**
     * 获取imei号
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // Null when there is no TelephonyManager or the call throws an Exception.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the radio properties through the hidden android.os.SystemProperties.get with "" as the
     * default, and falls back to getDeviceId(int) for slots the properties do not supply. "meid"
     * is put once both property reads succeed, even when it is empty. Any Throwable is logged and
     * the map is returned with whatever entries were added so far.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("MissingPermission")
    public static Map getImeiMapFromProperties(Context context) {
        Map imeiMap = new HashMap();
        String imei;
        TelephonyManager mt = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method method = spClass.getMethod("get", String.class, String.class);
            imei = (String) method.invoke(null, "ril.gsm.imei", "");
            String meid = (String) method.invoke(null, "ril.cdma.meid", "");
            imeiMap.put("meid", meid);
            if (!TextUtils.isEmpty(imei)) {
                //the IMEI for each slot from Properties is concatenated with a comma
                // IMEI1,IMEI2
                String imeiArray[] = imei.split(",");
                // A non-empty string can still split to an empty array: "," gives length 0 because
                // trailing empty strings are dropped, so both slots then come from getDeviceId.
                // For "A,B", imei1 is A and imei2 is B; for "A", imei1 is A and imei2 is
                // getDeviceId(1).
                if (imeiArray != null && imeiArray.length > 0) {
                    imeiMap.put("imei1", imeiArray[0]);
                    if (imeiArray.length > 1) {
                        imei = imeiArray[1];
                    } else {
                        imei = mt.getDeviceId(1);
                    }
                } else {
                    imeiMap.put("imei1", mt.getDeviceId(0));
                    imei = mt.getDeviceId(1);
                }

            } else {
                imeiMap.put("imei1", mt.getDeviceId(0));
                imei = mt.getDeviceId(1);
            }
            imeiMap.put("imei2", imei);
            return imeiMap;

        } catch (Throwable e) {
            Log.w("IMEI", "IMEI2: " + e.getMessage());
        }
        return imeiMap;
    }

    /**
     * android 8.0 以上使用android 提供的api 获取imei和meid
     */
    @SuppressLint("MissingPermission")
    public static Map<String, String> getImeiMapModern(Context context) {
        // Returns an empty map below API 26, where getImei(int) and getMeid(int) do not exist.
        // Only non-null values are put, so a missing key means the slot gave nothing; the MEID is
        // read from slot 0 only.
        Map<String, String> imeiMap = new HashMap<>();
        if (Build.VERSION.SDK_INT < 26) {
            return imeiMap;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return imeiMap;
            }
            String imei1 = manager.getImei(0);
            if (imei1 != null) {
                imeiMap.put("imei1", imei1);
            }
            String imei2 = manager.getImei(1);
            if (imei2 != null) {
                imeiMap.put("imei2", imei2);
            }
            String meid = manager.getMeid(0);
            if (meid != null) {
                imeiMap.put("meid", meid);
            }
        } catch (Throwable e) {
            Log.w("IMEI", "IMEI4: " + e.getMessage());
        }
        return imeiMap;
    }

    /**
     * Null means READ_PHONE_STATE is not granted, while "" means a permitted lookup found nothing.
     * The order of preference is the legacy device id, then "imei1", then "imei2" from getImeiMap,
     * and empty values are skipped at each step.
     */
    public static String getImei(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String imeiSlot0 = getDeviceId(context);
        if (TextUtils.isEmpty(imeiSlot0) == false) {
            return imeiSlot0;
        } else {
            imeiSlot0 = "";
        }

        Map<String, String> imeiMap = getImeiMap(context);
        if (imeiMap.containsKey("imei1")) {
            String imei1 = imeiMap.get("imei1");
            if (TextUtils.isEmpty(imei1) == false) {
                return imei1;
            }
        }
        if (imeiMap.containsKey("imei2")) {
            String imei2 = imeiMap.get("imei2");
            if (TextUtils.isEmpty(imei2) == false) {
                return imei2;
            }
        }
        return imeiSlot0;
    }

    /**
     * "" only when the key is absent; getImeiMap's below-21 and 24–27 branches can store null
     * values, and those come back as null.
     */
    public static String getImei1Value(Context context) {
        String imei1 = "";
        Map<String, String> imeiMap = getImeiMap(context);
        if (imeiMap.containsKey("imei1")) {
            imei1 = imeiMap.get("imei1");
        }
        return imei1;
    }

    /**
     * Same lookup as getImei1Value for the second slot, so it can also return null.
     */
    public static String getImei2Value(Context context) {
        String imei2 = "";
        Map<String, String> imeiMap = getImeiMap(context);
        if (imeiMap.containsKey("imei2")) {
            imei2 = imeiMap.get("imei2");
        }
        return imei2;
    }

    /**
     * 获取设备id
     * 21以下版本使用getDeviceId 获取
     * 21-23版本使用SystemProperties 方式获取
     * 24-27版本使用反射getImei 获取
     * android 9.0 以上使用android 提供的api
     *
     * @param context context
     * @return 设备id
     */
    public static Map<String, String> getImeiMap(Context context) {
        String imei2 = "";
        Map<String, String> imeiMap = new HashMap<>();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imeiMap;
        }
        // Below API 21 only "imei1" is set; the 21–23 and 28+ branches return their helper's map
        // directly, while 24–27 stores getImeiBySlot's results, null included.
        if (Build.VERSION.SDK_INT < 21) {
            imei2 = getDeviceId(context);
            imeiMap.put("imei1", imei2);
        } else if (Build.VERSION.SDK_INT < 24) {
            return getImeiMapFromProperties(context);
        } else if (Build.VERSION.SDK_INT < 28) {
            String imei0 = getImeiBySlot(0, context);
            imei2 = getImeiBySlot(1, context);
            imeiMap.put("imei1", imei0);
            imeiMap.put("imei2", imei2);
        } else {
            return getImeiMapModern(context);
        }

        return imeiMap;
    }

}
