/*
 * Reads SIM data through TelephonyManager: the IMSI for slots 0 and 1 via SubscriptionManager, and
 * a carrier name derived from the SIM's MCC+MNC string. The IMSI lookups need READ_PHONE_STATE and
 * return null on any error.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 卡槽 slotIndex 中SIM卡的IMSI，无权限、无卡或系统不允许时返回null
     */
    private static String getImsiBySlot(Context context, int slotIndex) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = getTelephonyManager(context);
            if (tm == null) {
                return null;
            }
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // A missing SubscriptionManager or an empty slot gives null info, which sends control
            // to the fallback below.
            SubscriptionInfo info = sm != null ? sm.getActiveSubscriptionInfoForSimSlotIndex(slotIndex) : null;
            if (info != null) {
                // createForSubscriptionId scopes the manager to that subscription, so
                // getSubscriberId reads that card's IMSI rather than the default one.
                return tm.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
            }
            // The unscoped getSubscriberId is used only for slot 0, so slot 1 without subscription
            // info never returns the first card's IMSI.
            return slotIndex == 0 ? tm.getSubscriberId() : null;
        } catch (Throwable e) {
            LogUtils.e("get imsi fail, slot: " + slotIndex, e);
            return null;
        }
    }

    public static String getImsi1(Context context) {
        return getImsiBySlot(context, 0);
    }

    public static String getImsi2(Context context) {
        return getImsiBySlot(context, 1);
    }

    /**
     * 根据SIM卡的MCC+MNC得到运营商名，未知时返回MCC+MNC，无卡时返回""
     */
    public static String getSimOperatorByMnc(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        String operator = tm != null ? tm.getSimOperator() : null;
        // Only a null TelephonyManager or a null operator gives an empty string here. Any code not
        // listed below is returned unchanged through the default branch.
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            case "46015":
                return "中国广电";
            default:
                return operator;
        }
    }
}
