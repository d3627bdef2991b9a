package com.hz.sdk.core;

public final class R {

    private R() {

    }
}
