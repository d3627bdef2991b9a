/*
 * Caches device, app, user and channel attributes in static fields and builds the parameter maps
 * sent with SDK requests. Most getters follow one lazy pattern: when the field is null, empty or
 * zero they ask a utility class and keep the answer, so an empty or zero answer is asked for again
 * on the next call. getCommonParams and getCommonEncryptParams gather these getters into a fresh
 * HashMap on each call. The channel id, app SHA-1, user attributes and game SDK info are also
 * persisted in named SPUtils stores. getChannelId returns an empty id until initParameters or
 * setChannelId has stored one.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.api.HZAnalysis;
import com.hz.sdk.core.api.HZMultiChannel;
import com.hz.sdk.core.common.base.BaseContext;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.model.dto.GameSdkInfo;
import com.hz.sdk.core.model.dto.UserAttributeInfo;
import com.hz.sdk.core.utils.AppUtils;
import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.BarUtils;
import com.hz.sdk.core.utils.DeviceUtils;
import com.hz.sdk.core.utils.EncryptUtils;
import com.hz.sdk.core.utils.FileUtils;
import com.hz.sdk.core.utils.ImeiUtil;
import com.hz.sdk.core.utils.LanguageUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.NetworkUtils;
import com.hz.sdk.core.utils.PhoneUtils;
import com.hz.sdk.core.utils.RomUtils;
import com.hz.sdk.core.utils.SDCardUtils;
import com.hz.sdk.core.utils.SPUtils;
import com.hz.sdk.core.utils.ScreenUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * getContext(), not declared here, is inherited through BaseContext; all state is static, so it is
 * shared process-wide and only the setters clear or replace it.
 */
public class ParameterManager extends BaseContext {
    //是否为系统应用
    public static Boolean systemApp;
    //应用APK路径
    public static String apkPath;
    //device id
    public static String deviceId;
    //邀请码
    public static String hzSdkInviteCode;
    //父邀请码
    public static String parentInviteCode;
    //sim卡网络运营商
    public static String operator;

    //硬件设备imei号，目前支持双卡
    public static String imei1;
    /**
     * IMSI of the first and second SIM, cached by getImsi1 and getImsi2; an empty result is
     * fetched again on the next call.
     */
    public static String imsi1;
    public static String imsi2;
    /**
     * SPUtils store and key holding the raw user attribute JSON that setUserAttribute writes and
     * getUserAttribute parses.
     */
    public static final String userParamSpName = "hz_user_parameter";
    public static final String userAttributeKey = "userAttributeInfo";

    /**
     * Parsed form of that JSON; null means not loaded yet, nothing stored, a failed parse, or a
     * cache cleared by setUserAttribute.
     */
    public static UserAttributeInfo userAttribute;

    /**
     * Store and key for the game SDK info JSON that setGameSdkInfo writes and getGameSdkInfo
     * reads.
     */
    public static final String gameInfoSpName = "hz_game_info";
    public static final String gameSdkInfoKey = "gameSdkInfo";

    /**
     * In-memory copy of the game SDK info; setGameSdkInfo replaces it, and getGameSdkInfo fills it
     * from storage while it is null.
     */
    public static GameSdkInfo gameSdkInfo;

    //预设sp参数存储名字
    public static final String paramSpName = "hz_parameter";
    //渠道id
    public static final String channelIdKey = "channel_id";
    /**
     * Key under paramSpName for the app SHA-1 that initParameterInfo takes from hz_config.json.
     */
    public static final String appSha1Key = "app_sha1";

    /**
     * Full channel id as built by getChannelId, including any appended suffixes; it is read and
     * reset only inside the synchronized getChannelId and setChannelId.
     */
    public static String channelId;
    //App sha1
    public static String appRealSha1;

    //系统API版本号，比如android 10，那么对应 29
    public static int sdkVersionCode;
    //系统版本，Android 11
    public static String sdkVersionName;
    public static String romName;
    public static String model;
    public static String brand;

    /**
     * Zero doubles as "not fetched" for this and the int fields below, so a genuine zero is
     * queried again on every call.
     */
    public static float screenDensity;
    //设备屏幕宽
    public static int screenWidth;
    //设备屏幕高
    public static int screenHeight;
    //应用屏幕宽
    public static int appScreenWidth;
    //应用屏幕高
    public static int appScreenHeight;

    public static int statusBarHeight;
    //是否是平板
    public static Boolean tablet;

    //最后的位置
    public static Location lastKnownLocation;
    //基站
    public static Map<String, Integer> cellInfo;


    /**
     * Cached on the first getCurrentLocale call; a later locale change on the device is not picked
     * up.
     */
    public static Locale currentLocale;
    public static String appVersionName;
    public static int appVersionCode;
    public static String appSignatureSha1;
    public static String appSignatureMd5;
    public static String apkFileMd5;
    public static String appName;
    /**
     * Second IMEI, cached by getImei2; the first IMEI lives in imei1.
     */
    public static String mImei2;


    /**
     * Read once; getCommonParams looks up its "lac" and "cid" keys. A null result is not cached,
     * so the lookup repeats on the next call.
     */
    public static Map<String, Integer> getCellInfo(Context context) {
        if (cellInfo == null) {
            cellInfo = NetworkUtils.getCellLocation(context);
        }
        return cellInfo;
    }

    /**
     * Hashes the installed APK file at AppUtils.getAppPath; the file is read only once unless the
     * result is empty.
     */
    public static String getApkFileMD5(Context context) {
        if (TextUtils.isEmpty(apkFileMd5)) {
            apkFileMd5 = FileUtils.getFileMD5ToString(AppUtils.getAppPath(context));
        }
        return apkFileMd5;
    }

    public static String getApkPath(Context context) {
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = AppUtils.getAppPath(context);
        }
        return apkPath;
    }

    public static String getAppName(Context context) {
        if (TextUtils.isEmpty(appName)) {
            appName = AppUtils.getAppName(context);
        }
        return appName;
    }

    /**
     * 获取应用真实的sha1
     */
    public static String getAppRealSha1() {
        // Falls back to the value stored by initParameterInfo, and to the literal "APP_SHA1" when
        // nothing is stored; that fallback is non-empty, so it stays cached for the rest of the
        // process.
        if (TextUtils.isEmpty(appRealSha1)) {
            appRealSha1 = SPUtils.getInstance(paramSpName).getString(appSha1Key, "APP_SHA1");
        }
        return appRealSha1;
    }

    public static int getAppScreenHeight(Context context) {
        if (appScreenHeight == 0) {
            appScreenHeight = ScreenUtils.getAppScreenHeight(context);
        }
        return appScreenHeight;
    }

    public static int getAppScreenWidth(Context context) {
        if (appScreenWidth == 0) {
            appScreenWidth = ScreenUtils.getAppScreenWidth(context);
        }
        return appScreenWidth;
    }

    public static String getAppSignatureMD5(Context context) {
        if (TextUtils.isEmpty(appSignatureMd5)) {
            appSignatureMd5 = AppUtils.getAppSignatureMD5(context);
        }
        return appSignatureMd5;
    }

    public static String getAppSignatureSHA1(Context context) {
        if (TextUtils.isEmpty(appSignatureSha1)) {
            appSignatureSha1 = AppUtils.getAppSignatureSHA1(context);
        }
        return appSignatureSha1;
    }

    public static int getAppVersionCode(Context context) {
        if (appVersionCode == 0) {
            appVersionCode = AppUtils.getAppVersionCode(context);
        }
        return appVersionCode;
    }

    public static String getAppVersionName(Context context) {
        if (TextUtils.isEmpty(appVersionName)) {
            appVersionName = AppUtils.getAppVersionName(context);
        }
        return appVersionName;
    }

    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = DeviceUtils.getBrand();
        }
        return brand;
    }

    /**
     * get channel id
     */
    public static synchronized String getChannelId() {
        // An empty stored id is not cached, so each call re-reads storage until setChannelId
        // writes one.
        if (TextUtils.isEmpty(channelId)) {
            channelId = SPUtils.getInstance(paramSpName).getString(channelIdKey, "");
            // Suffixes are added only to a non-empty base id. Example: stored "abc", multi-channel
            // "m1" and RANGERS channel "r2" give "abc_m1_r2".
            if (!TextUtils.isEmpty(channelId)) {
                String multiChannel = HZMultiChannel.getChannel(getContext());
                if (!TextUtils.isEmpty(multiChannel)) {
                    channelId = channelId + "_" + multiChannel;
                }

                String rangersChannel = HZAdServing.getChannel(getContext(), "RANGERS");
                // The contains check stops the RANGERS suffix from doubling: initParameterInfo
                // stores "abc_r2", so this call yields "abc_r2_m1" and not "abc_r2_m1_r2".
                if (!TextUtils.isEmpty(rangersChannel) && !channelId.contains(rangersChannel)) {
                    channelId = channelId + "_" + rangersChannel;
                }
            }
        }
        return channelId;
    }

    /**
     * User values come from the stored attribute JSON and are empty strings when no attribute is
     * stored; age, mobile, unionid and platAppId are always sent empty.
     */
    public static Map<String, Object> getCommonEncryptParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", getUserNickName());
        params.put("gender", getUserGender());
        params.put("avatar", getUserAvatar());
        params.put("age", "");
        params.put("mobile", "");
        params.put("unionid", "");
        params.put("platAppId", "");
        params.put("openid", getUserOpenId());
        params.put("cid", getChannelId());
        // parentUid carries the parent invite code from HZMultiChannel.
        params.put("parentUid", getParentInviteCode(getContext()));
        params.put("appid", getContext().getPackageName());
        return params;
    }

    /**
     * Builds a new map on each call. Most values are fixed after their first fetch, but network
     * type, orientation, storage sizes and ABIs are read fresh every time.
     */
    public static Map<String, Object> getCommonParams() {
        HashMap<String, Object> params = new HashMap<>();
        Map<String, Integer> cell = getCellInfo(getContext());
        String lacCid = "";
        // Both keys must be present: lac 4100 and cid 12345 give "4100&12345"; otherwise an empty
        // string is sent.
        if (cell != null && cell.get("lac") != null && cell.get("cid") != null) {
            lacCid = cell.get("lac") + "&" + cell.get("cid");
        }
        params.put("baseStation", lacCid);
        Location location = getLastKnownLocation(getContext());
        String coordinates = "";
        if (location != null) {
            // Longitude comes first, so a location at 116.4 E, 39.9 N becomes "116.4&39.9".
            coordinates = location.getLongitude() + "&" + location.getLatitude();
        }
        params.put("coordinates", coordinates);
        params.put("country", getUserCountry());
        params.put("province", getUserProvince());
        params.put("city", getUserCity());
        params.put("appVersionCode", getAppVersionCode(getContext()));
        params.put("appVersionName", getAppVersionName(getContext()));
        params.put("appSign", getAppSignatureSHA1(getContext()));
        params.put("appMd5", getAppSignatureMD5(getContext()));
        params.put("appOriginalMd5", getApkFileMD5(getContext()));
        params.put("appName", getAppName(getContext()));
        // Booleans are sent as 1 or 0, here and for isTablet and isPortrait.
        params.put("isSystemApp", (isSystemApp(getContext()) ? 1 : 0));
        params.put("packageName", getContext().getPackageName());
        params.put("apkPath", getApkPath(getContext()));
        params.put("osInfo", "");
        params.put("osVersionCode", getSDKVersionCode());
        params.put("osVersionName", getSDKVersionName());
        params.put("osAliaName", getRomName());
        params.put("deviceId", getDeviceId());
        // Null or empty IMEI and IMSI values are normalised to empty strings, so the map never
        // holds null for them.
        String imei1 = getImei1(getContext());
        if (TextUtils.isEmpty(imei1)) {
            imei1 = "";
        }
        params.put("imei", imei1);
        String imei2 = getImei2(getContext());
        if (TextUtils.isEmpty(imei2)) {
            imei2 = "";
        }
        params.put("imei2", imei2);
        params.put("brand", getBrand());
        params.put("model", getModel());
        params.put("pixelRatio", getScreenDensity());
        params.put("screenWidth", getScreenWidth(getContext()));
        params.put("screenHeight", getScreenHeight(getContext()));
        params.put("windowWidth", getAppScreenWidth(getContext()));
        params.put("windowHeight", getAppScreenHeight(getContext()));
        params.put("statusBarHeight", getStatusBarHeight());
        params.put("isTablet", (isTablet() ? 1 : 0));
        params.put("isPortrait", (ScreenUtils.isPortrait(getContext()) ? 1 : 0));
        String[] abIs = DeviceUtils.getABIs();
        String cpuType = "";
        if (abIs != null) {
            // Arrays.toString gives the bracketed list, e.g. "[arm64-v8a, armeabi-v7a]".
            cpuType = Arrays.toString(abIs);
        }
        params.put("cpuType", cpuType);
        params.put("equipmentLevel", "");
        params.put("internalTotalSize", SDCardUtils.getInternalTotalSize());
        params.put("internalAvailableSize", SDCardUtils.getInternalAvailableSize());
        params.put("externalTotalSize", SDCardUtils.getExternalTotalSize());
        params.put("externalAvailableSize", SDCardUtils.getExternalAvailableSize());
        params.put("platform", getPlatformType());
        params.put("platformSdkVersion", "");
        params.put("platformLanguage", "");
        params.put("platformVersion", "");
        GameSdkInfo gameSdkInfo = getGameSdkInfo();
        // Without stored game SDK info, all three game fields are sent as empty strings.
        params.put("gameSdkEngine", gameSdkInfo != null ? gameSdkInfo.sdkEngine : "");
        params.put("gameSdkVersionCode", gameSdkInfo != null ? gameSdkInfo.sdkVersionCode : "");
        params.put("gameSdkVersionName", gameSdkInfo != null ? gameSdkInfo.sdkVersionName : "");
        // The code and name fields both carry the same version string from getHZSdkVersion.
        params.put("androidSdkVersionCode", getHZSdkVersion());
        params.put("androidSdkVersionName", getHZSdkVersion());
        params.put("platformMedia", "");
        params.put("scene", "");
        params.put("networkType", getNetworkType(getContext()));
        params.put("operator", getOperator(getContext()));
        String imsi1 = getImsi1(getContext());
        if (TextUtils.isEmpty(imsi1)) {
            imsi1 = "";
        }
        params.put("imsi", imsi1);
        String imsi2 = getImsi2(getContext());
        if (TextUtils.isEmpty(imsi2)) {
            imsi2 = "";
        }
        params.put("imsi2", imsi2);
        return params;
    }

    /**
     * 获取当前设备的语言环境
     *
     * @param context 上下文
     */
    public static Locale getCurrentLocale(Context context) {
        if (currentLocale == null) {
            currentLocale = LanguageUtils.getCurrentLocale(context);
        }
        return currentLocale;
    }

    /**
     * 获取device id
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = HZAnalysis.getDeviceId();
        }
        return deviceId;
    }

    public static GameSdkInfo getGameSdkInfo() {
        if (gameSdkInfo == null) {
            // Storage is read only while the cache is null; an empty stored value leaves it null,
            // so callers must handle a null result.
            String sdkInfo = SPUtils.getInstance(gameInfoSpName).getString(gameSdkInfoKey, "");
            if (!TextUtils.isEmpty(sdkInfo)) {
                gameSdkInfo = JSON.parseObject(sdkInfo, GameSdkInfo.class);
            }
        }
        return gameSdkInfo;
    }

    /**
     * 获取邀请码
     */
    public static String getHZSdkInviteCode(Context context) {
        // The code is the MD5 of device id, package name and channel id joined without separators.
        // Once computed it is never recomputed, so a channel or device id set afterwards does not
        // change it.
        if (TextUtils.isEmpty(hzSdkInviteCode)) {
            StringBuilder sb = new StringBuilder();
            sb.append(getDeviceId());
            sb.append(context.getPackageName());
            sb.append(getChannelId());
            hzSdkInviteCode = EncryptUtils.encryptMD5ToString(sb.toString());
            LogUtils.d("[parameter] inviteCode : " + hzSdkInviteCode + ", " + sb.toString());
        }
        return hzSdkInviteCode;
    }

    public static String getHZSdkVersion() {
        return "2.5.6";
    }

    public static String getImei1(Context context) {
        if (TextUtils.isEmpty(imei1)) {
            imei1 = ImeiUtil.getImei1Value(context);
        }
        return imei1;
    }

    public static String getImei2(Context context) {
        if (TextUtils.isEmpty(mImei2)) {
            mImei2 = ImeiUtil.getImei2Value(context);
        }
        return mImei2;
    }

    /***
     *  获取第一张卡的imsi数值
     * @param context
     */
    public static String getImsi1(Context context) {
        if (TextUtils.isEmpty(imsi1)) {
            imsi1 = PhoneUtils.getImsi1(context);
        }
        return imsi1;
    }


    /***
     *  获取第二张卡的imsi数值
     * @param context
     */
    public static String getImsi2(Context context) {
        if (TextUtils.isEmpty(imsi2)) {
            imsi2 = PhoneUtils.getImsi2(context);
        }
        return imsi2;
    }


    public static Location getLastKnownLocation(Context context) {
        if (lastKnownLocation == null) {
            lastKnownLocation = DeviceUtils.getLastKnownLocation(context);
        }
        return lastKnownLocation;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = DeviceUtils.getModel();
        }
        return model;
    }

    public static String getNetworkType(Context context) {
        // Read on every call and never cached; enum values not listed below map to "UNKNOWN".
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        switch (networkType) {
            case NETWORK_ETHERNET:
                return "NETWORK_ETHERNET";
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_5G:
                return "5G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_2G:
                return "2G";
            case NETWORK_NO:
                return "NO";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * 获取运营商
     *
     * @param context 上下文
     */
    public static String getOperator(Context context) {
        if (TextUtils.isEmpty(operator)) {
            operator = PhoneUtils.getSimOperatorByMnc(context);
        }
        return operator;
    }

    /**
     * 获取父邀请码
     */
    public static String getParentInviteCode(Context context) {
        if (TextUtils.isEmpty(parentInviteCode)) {
            parentInviteCode = HZMultiChannel.getInviteCode(context);
        }
        return parentInviteCode;
    }

    public static String getPlatformType() {
        return "Android";
    }

    /**
     * 获取rom name
     */
    public static String getRomName() {
        // If RomUtils returns null, the field stays null, null is returned, and the lookup repeats
        // on the next call.
        if (TextUtils.isEmpty(romName)) {
            RomUtils.RomInfo romInfo = RomUtils.getRomInfo();
            if (romInfo != null) {
                romName = romInfo.getName();
            }
        }
        return romName;
    }

    /**
     * 设备的sdk api版本号
     */
    public static int getSDKVersionCode() {
        if (sdkVersionCode == 0) {
            sdkVersionCode = DeviceUtils.getSDKVersionCode();
        }
        return sdkVersionCode;
    }

    /**
     * 获取系统版本
     */
    public static String getSDKVersionName() {
        if (TextUtils.isEmpty(sdkVersionName)) {
            sdkVersionName = DeviceUtils.getSDKVersionName();
        }
        return sdkVersionName;
    }

    public static float getScreenDensity() {
        if (screenDensity == 0) {
            screenDensity = ScreenUtils.getScreenDensity();
        }
        return screenDensity;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight(context);
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(context);
        }
        return screenWidth;
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            statusBarHeight = BarUtils.getStatusBarHeight();
        }
        return statusBarHeight;
    }

    public static UserAttributeInfo getUserAttribute() {
        // Any parse or storage failure is logged and reported as null; the cache stays null, so
        // the next call tries again.
        try {
            if (userAttribute == null) {
                String infoStr = SPUtils.getInstance(userParamSpName).getString(userAttributeKey, "");
                if (!TextUtils.isEmpty(infoStr)) {
                    userAttribute = JSON.parseObject(infoStr, UserAttributeInfo.class);
                }
            }
            return userAttribute;
        } catch (Throwable tr) {
            LogUtils.e("get user attribute fail", tr);
            return null;
        }
    }

    public static String getUserAvatar() {
        UserAttributeInfo ui = getUserAttribute();
        // The empty string is returned only when no attribute object exists; otherwise the parsed
        // field is returned as it is, and the other user getters below work the same way.
        return ui != null ? ui.avatar : "";
    }

    public static String getUserCity() {
        UserAttributeInfo ui = getUserAttribute();
        return ui != null ? ui.city : "";
    }

    public static String getUserCountry() {
        UserAttributeInfo ui = getUserAttribute();
        return ui != null ? ui.country : "";
    }

    public static String getUserGender() {
        UserAttributeInfo ui = getUserAttribute();
        return ui != null ? ui.gender : "";
    }

    public static String getUserNickName() {
        UserAttributeInfo ui = getUserAttribute();
        return ui != null ? ui.nickname : "";
    }

    public static String getUserOpenId() {
        UserAttributeInfo ui = getUserAttribute();
        return ui != null ? ui.openid : "";
    }

    public static String getUserProvince() {
        UserAttributeInfo ui = getUserAttribute();
        return ui != null ? ui.province : "";
    }

    public static void initParameterInfo() {
        // Every failure is raised as a Throwable and caught below, so this method never throws.
        // Because the channel step runs first, a missing channel id also skips saving the SHA-1,
        // and a missing asset skips both.
        try {
            String content = AssetsUtils.getDataFromAsset(getContext(), "hz_config.json");
            if (TextUtils.isEmpty(content)) {
                throw new Throwable("hz_config.json file, content is null");
            }
            JSONObject obj = new JSONObject(content);
            String channel = getChannelId();
            // The channel is seeded only when none is stored; manifest meta-data "channelID" takes
            // priority over the asset's "channelId".
            if (TextUtils.isEmpty(channel)) {
                long startTime = System.currentTimeMillis();
                String appChannelId = AppUtils.getAppMetaData(getContext(), "channelID");
                if (TextUtils.isEmpty(appChannelId)) {
                    appChannelId = obj.optString("channelId", "");
                }

                if (!TextUtils.isEmpty(appChannelId)) {
                    // The RANGERS channel is appended before saving, so "abc" with "r2" is stored
                    // as "abc_r2".
                    String rangersChannel = HZAdServing.getChannel(getContext(), "RANGERS");
                    if (!TextUtils.isEmpty(rangersChannel)) {
                        appChannelId = appChannelId + "_" + rangersChannel;
                    }
                }

                if (TextUtils.isEmpty(appChannelId)) {
                    throw new Throwable("channel id is null");
                } else {
                    setChannelId(appChannelId);
                    LogUtils.e("set channel id : " + appChannelId + ", time: " + (System.currentTimeMillis() - startTime));
                }
            }

            // The asset's sha1 overwrites the cached value even when empty; getAppRealSha1 then
            // falls back to storage.
            appRealSha1 = obj.optString("sha1", "");
            if (TextUtils.isEmpty(appRealSha1)) {
                throw new Throwable("app sha1 is null");
            } else {
                SPUtils.getInstance(paramSpName).put(appSha1Key, appRealSha1);
            }
        } catch (Throwable tr) {
            LogUtils.e("[Parameter] set channel id fail", tr);
        }
    }

    public static void initParameters() {
        // Only runs initParameterInfo.
        initParameterInfo();
    }

    public static boolean isSystemApp(Context context) {
        // Boolean null means not yet checked; unlike the string caches, a false answer is cached
        // too.
        if (systemApp == null) {
            systemApp = AppUtils.isAppSystem(context);
        }
        return systemApp;
    }

    public static boolean isTablet() {
        if (tablet == null) {
            tablet = DeviceUtils.isTablet();
        }
        return tablet;
    }

    /**
     * set channel id
     */
    public static synchronized void setChannelId(String id) {
        // 内存中的渠道号由 getChannelId 重新读取，拼上多渠道后缀，与之后的启动一致
        channelId = null;
        // Stores the id exactly as given; suffixes are added when getChannelId reads it, not here.
        SPUtils.getInstance(paramSpName).put(channelIdKey, id);
    }

    /**
     * 保存游戏信息数据
     */
    public static void setGameSdkInfo(GameSdkInfo info) {
        // Null input or an empty serialisation leaves both the cache and storage unchanged.
        if (info == null) {
            return;
        }
        String value = JSON.toJsonObject(info).toString();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Memory and storage are updated together, so later getGameSdkInfo calls see the new info
        // without parsing.
        gameSdkInfo = info;
        SPUtils.getInstance(gameInfoSpName).put(gameSdkInfoKey, value);
    }

    public static void setUserAttribute(String info) {
        // Empty input keeps the old attribute. Otherwise the raw JSON is stored unparsed and the
        // cache is cleared, so the next getUserAttribute parses it; an invalid string then makes
        // that call return null.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        SPUtils.getInstance(userParamSpName).put(userAttributeKey, info);
        userAttribute = null;
    }

}
