package com.hz.sdk.analysis.hzzh;

public final class R {
    private R() {
    }
}
