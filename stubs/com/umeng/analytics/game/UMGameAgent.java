// Stand-in for the Umeng game analytics SDK (UMGameAgent): level events go to MobclickAgent.events.
package com.umeng.analytics.game;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    public static void startLevel(String level) {
        MobclickAgent.events.add("startLevel " + level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.events.add("finishLevel " + level);
    }

    public static void failLevel(String level) {
        MobclickAgent.events.add("failLevel " + level);
    }
}
