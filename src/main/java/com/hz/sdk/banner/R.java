package com.hz.sdk.banner;

public final class R {
    private R() {
    }
}
