package com.hz.sdk.analysis.talkingdata;

public final class R {
    private R() {
    }
}
