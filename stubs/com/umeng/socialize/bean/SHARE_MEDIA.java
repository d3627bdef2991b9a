// Stand-in for the Umeng share/login SDK: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Four platforms only; the SDK has many more.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
