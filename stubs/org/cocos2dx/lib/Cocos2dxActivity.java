// Stand-in for the Cocos Creator engine (org.cocos2dx.lib): the game's base activity; knows the current game activity and runs GL-thread work in place.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /**
     * Runs inline, unlike Cocos's GL-thread queue.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
