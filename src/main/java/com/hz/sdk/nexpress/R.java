package com.hz.sdk.nexpress;

public final class R {
    private R(){}

}
