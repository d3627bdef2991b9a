package com.hz.sdk.splash;

public final class R {
    private R() {
    }

}
