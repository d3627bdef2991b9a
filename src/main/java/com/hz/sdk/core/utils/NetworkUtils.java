/*
 * Classifies the device's current connection and reads the serving cell's identifiers.
 * getNetworkType checks Ethernet first, then the active network reported by ConnectivityManager.
 * For mobile links it maps the radio subtype onto a 2G to 5G bucket. getCellLocation returns the
 * cell id and area code as a map, behind a location permission check.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {
    public NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * NETWORK_NO means there is no usable active network, while NETWORK_UNKNOWN covers connected
     * types or subtypes that the mapping does not recognise.
     */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * Returns null both when the service is missing and when no network is active, so callers must
     * handle null.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * @param context 上下文
     * @return 判断以太网是否连接 true连接 false未连接
     */
    public static boolean isEthernetConnected(Context context) {
        // CONNECTING counts as connected too, so a wired link that is still coming up already
        // makes getNetworkType report Ethernet.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo ethernetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (ethernetInfo == null) {
            return false;
        }
        NetworkInfo.State state = ethernetInfo.getState();
        if (state == null) {
            return false;
        }
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    public static Map<String,Integer> getCellLocation(Context context){
        // Returns an empty map without ACCESS_FINE_LOCATION. On a CDMA phone the base station id
        // is stored as "cid" and the network id as "lac"; otherwise the GSM cell id and location
        // area code are used. Any Throwable, such as from a null location, is swallowed and the
        // map is returned as filled so far.
        Map<String,Integer> cellMap = new HashMap<>();
        try{
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED){
                return cellMap;
            }
        CellLocation cl = mTelephonyManager.getCellLocation();
        int cid =-1;
        int lac =-1;
        // CDMA与GSM网络分别获取LAC、CID
        if (mTelephonyManager.getPhoneType() == mTelephonyManager.PHONE_TYPE_CDMA) {

            CdmaCellLocation location1 = (CdmaCellLocation) cl;
            cid = location1.getBaseStationId();
            lac = location1.getNetworkId();
            cellMap.put("cid", cid);

        } else {

            GsmCellLocation location = (GsmCellLocation) cl;
            cid = location.getCid();
            lac = location.getLac();
            cellMap.put("cid", cid);
        }
        cellMap.put("lac", lac);
        } catch (Throwable e) {

        }
        return cellMap;
    }


    public static NetworkType getNetworkType(Context context) {
        // Ethernet is tested before the active network, so a wired link wins even when another
        // network is reported active.
        if (isEthernetConnected(context)) {
            return NetworkType.NETWORK_ETHERNET;
        }
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // NR maps to 5G, and IWLAN is counted with LTE as 4G; the 3G and 2G lists mix
            // GSM-family and CDMA-family technologies.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;

                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkType.NETWORK_4G;

                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NetworkType.NETWORK_3G;

                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.NETWORK_2G;

                default:
                    // Unlisted subtypes fall back to the subtype name, compared ignoring case, so
                    // "wcdma" still maps to 3G; any other name gives NETWORK_UNKNOWN.
                    String subtypeName = info.getSubtypeName();
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                            || subtypeName.equalsIgnoreCase("WCDMA")
                            || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        return NetworkType.NETWORK_3G;
                    } else {
                        return NetworkType.NETWORK_UNKNOWN;
                    }
            }
        }

        // Reached for active networks that are neither Wi-Fi nor mobile, such as Bluetooth or VPN
        // types.
        return NetworkType.NETWORK_UNKNOWN;
    }

}
