package com.hz.sdk.interstitial;

public final class R {
    private R() {
    }
}
