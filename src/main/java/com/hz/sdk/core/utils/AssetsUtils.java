/*
 * Loads a text file from the app's asset root into one string, first checking that the name is
 * listed there; missing files and read errors are logged and give an empty or partial string, not
 * an exception.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsUtils {

    /**
     * Lines are joined without separators, so a file holding "a\nb" returns "ab".
     */
    public static String getDataFromAsset(Context context, String fileName) {
        if (!isAssetsFileExists(context, fileName)) {
            LogUtils.e(fileName + " is not exists!");
            return "";
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader bufReader = null;
        try {
            AssetManager assets = context.getAssets();
            bufReader = new BufferedReader(
                new InputStreamReader(assets.open(fileName))
            );
            String line;
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Throwable e) {
            LogUtils.e("get data from asset fail", e);
        } finally {
            IOUtils.closeIO(bufReader);
        }

        return builder.toString();
    }

    /**
     * Lists only the asset root, so "dir/x.json" never matches; the given name is trimmed but
     * listed entries are not, and any exception returns false.
     */
    public static boolean isAssetsFileExists(Context context, String fileName) {
        try {
            String[] list = context.getAssets().list("");
            if (list == null || list.length <= 0) {
                return false;
            }
            for (String path : list) {
                if (path.equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

}
