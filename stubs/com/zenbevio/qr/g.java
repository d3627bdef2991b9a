// Stand-in for an outside obfuscated library (com.zenbevio.qr) of which only g.r(Activity) is known: accepts the call.
package com.zenbevio.qr;

import android.app.Activity;

public class g {

    public static void r(Activity activity) {
    }
}
