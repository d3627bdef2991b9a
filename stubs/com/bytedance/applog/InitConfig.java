// Stand-in for the Rangers app-log SDK: the start settings.
package com.bytedance.applog;

public class InitConfig {

    public final String appId;

    public final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
