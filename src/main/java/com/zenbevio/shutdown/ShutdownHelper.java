/*
 * Terminates the app's process by running a WClosure directly on the calling thread.
 */
package com.zenbevio.shutdown;

import android.content.Context;

public class ShutdownHelper {
	public static void exitApp(Context context) {
		new WClosure().run();
	}
}
