package com.hz.sdk.rewardvideo;

public final class R {
    private R() {
    }
}
