/*
 * Identifies the device's vendor ROM once and caches the result. The lowercased brand and
 * manufacturer are matched against a fixed table, and the raw manufacturer, or "unknown", is the
 * fallback.
 */
package com.hz.sdk.core.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class RomUtils {

    // 厂商ROM，按 Build.BRAND / Build.MANUFACTURER 识别
    private static final String[][] ROMS = {
            {"huawei", "EMUI"}, {"honor", "MagicUI"}, {"xiaomi", "MIUI"}, {"redmi", "MIUI"},
            {"oppo", "ColorOS"}, {"realme", "realmeUI"}, {"oneplus", "OxygenOS"}, {"vivo", "OriginOS"},
            {"meizu", "Flyme"}, {"samsung", "OneUI"}, {"smartisan", "SmartisanOS"}, {"nubia", "nubiaUI"},
            {"lenovo", "ZUI"}, {"zte", "MyOS"}, {"coolpad", "CoolOS"}, {"gionee", "Amigo"},
            {"letv", "EUI"}, {"leeco", "EUI"}, {"360", "360OS"}, {"google", "Android"}
    };

    /**
     * Filled on the first getRomInfo call and reused on later calls, since the Build values it
     * reads do not change while the process runs.
     */
    private static RomInfo romInfo;

    public static RomInfo getRomInfo() {
        if (romInfo == null) {
            // Locale.ROOT keeps lowercasing independent of the user's locale, so a Turkish locale
            // cannot turn "I" into a dotless i and break the matches.
            String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            String name = null;
            for (String[] rom : ROMS) {
                // Table order settles conflicts: the first row whose key equals either the brand
                // or the manufacturer wins.
                if (brand.equals(rom[0]) || manufacturer.equals(rom[0])) {
                    name = rom[1];
                    break;
                }
            }
            if (TextUtils.isEmpty(name)) {
                // The fallback keeps the manufacturer's original casing.
                name = TextUtils.isEmpty(Build.MANUFACTURER) ? "unknown" : Build.MANUFACTURER;
            }
            romInfo = new RomInfo(name);
        }
        return romInfo;
    }

    public static class RomInfo {
        private final String name;

        public RomInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
