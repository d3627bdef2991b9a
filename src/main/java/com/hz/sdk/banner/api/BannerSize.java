/*
 * Integer codes 1 to 8 name the banner pixel dimensions shown beside each constant. A caller
 * passes one to `HZBannerView.loadAd`, which hands it to the loader.
 */
package com.hz.sdk.banner.api;

public class BannerSize {
    // 600x90
    public final static int BANNER_SIZE_600_90 = 1;
    // 600x150
    public final static int BANNER_SIZE_600_150 = 2;
    // 600x260
    public final static int BANNER_SIZE_600_260 = 3;
    // 600x300
    public final static int BANNER_SIZE_600_300 = 4;
    // 600x400
    public final static int BANNER_SIZE_600_400 = 5;
    // 600x500
    public final static int BANNER_SIZE_600_500 = 6;
    // 640x100
    public final static int BANNER_SIZE_640_100 = 7;
    // 690x388
    public final static int BANNER_SIZE_690_388 = 8;
}
