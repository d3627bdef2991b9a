package com.hz.sdk.api;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

/** Reads a value from a shipped settings file (src/main/assets), so the tests follow the settings. */
final class Settings {

    private Settings() {
    }

    static String get(String file, String object, String key) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(file)) {
            // The \A delimiter makes next() return the whole stream as one token.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // A missing object or key throws, which fails the calling test.
            return new JSONObject(text).getJSONObject(object).getString(key);
        }
    }
}
