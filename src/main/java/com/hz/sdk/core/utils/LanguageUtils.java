/*
 * Reads the current locale from the context's resource configuration; the throwing constructor
 * keeps the class static-only.
 */
package com.hz.sdk.core.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtils {
    public LanguageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

}
