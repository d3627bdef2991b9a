/*
 * Reads facts about the app's own package through PackageManager and ApplicationInfo: metadata,
 * label, APK path, version, debug and system flags, and signing-certificate digests. Failures are
 * caught and turned into neutral values ("", -1 or false), and most of them are logged. Signature
 * digests go through getAppSignatures, which prefers the API 28 signing-info query, then through
 * EncryptUtils for hashing and colon-separated hex.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

public class AppUtils {

    /**
     * Always queries the current package, and flags choose which extra sections the returned
     * PackageInfo carries.
     */
    private static PackageInfo getPackageInfo(Context context, int flags) throws Throwable {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    /**
     * AndroidManifest 中 application 的 meta-data 值，没有时返回""
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get(key) is checked for null first because String.valueOf would turn a missing key
            // into the text "null". Non-string values are converted, so an integer 123 becomes
            // "123".
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (Throwable e) {
            LogUtils.e("get app meta data fail, key: " + key, e);
        }
        return "";
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Throwable e) {
            LogUtils.e("get app name fail", e);
            return "";
        }
    }

    /**
     * 安装包路径
     */
    public static String getAppPath(Context context) {
        try {
            return context.getApplicationInfo().sourceDir;
        } catch (Throwable e) {
            LogUtils.e("get app path fail", e);
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return getPackageInfo(context, 0).versionCode;
        } catch (Throwable e) {
            LogUtils.e("get app version code fail", e);
            // -1 tells callers the lookup failed.
            return -1;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return getPackageInfo(context, 0).versionName;
        } catch (Throwable e) {
            LogUtils.e("get app version name fail", e);
            return "";
        }
    }

    public static boolean isAppDebug(Context context) {
        try {
            // The flag bit is tested directly, and any exception reports false.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isAppSystem(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 应用签名的SHA1，格式如 AB:CD:...，无签名时返回""
     */
    public static String getAppSignatureSHA1(Context context) {
        return getAppSignatureHash(context, "SHA1");
    }

    /**
     * 应用签名的MD5，格式如 AB:CD:...，无签名时返回""
     */
    public static String getAppSignatureMD5(Context context) {
        return getAppSignatureHash(context, "MD5");
    }

    private static String getAppSignatureHash(Context context, String algorithm) {
        Signature[] signatures = getAppSignatures(context);
        if (signatures == null || signatures.length <= 0) {
            return "";
        }
        // Only the first signer is hashed. A 20-byte SHA1 digest becomes 20 hex pairs joined by 19
        // colons, 59 characters in total. If hashTemplate returns null, bytes2HexString yields an
        // empty string.
        return EncryptUtils.bytes2HexString(EncryptUtils.hashTemplate(signatures[0].toByteArray(), algorithm), ":");
    }

    private static Signature[] getAppSignatures(Context context) {
        try {
            // On API 28 and above, signingInfo is read first. If it is null, control falls through
            // to the older GET_SIGNATURES query, which is also the only path on earlier releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo pi = getPackageInfo(context, PackageManager.GET_SIGNING_CERTIFICATES);
                if (pi.signingInfo != null) {
                    return pi.signingInfo.getApkContentsSigners();
                }
            }
            return getPackageInfo(context, PackageManager.GET_SIGNATURES).signatures;
        } catch (Throwable e) {
            LogUtils.e("get app signatures fail", e);
            return null;
        }
    }
}
