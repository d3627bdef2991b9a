package com.hz.sdk.fullvideo;

public final class R {
  private R() {}
}
