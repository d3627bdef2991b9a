// Stand-in for the Cocos Creator engine's Java-to-JS bridge: keeps and logs each script it is handed, readable through getScripts().
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> scripts = new ArrayList<>();

    /**
     * Only records; Cocos runs the script natively.
     */
    public static synchronized void evalString(String script) {
        scripts.add(script);
        Log.i("Cocos2dxJS", "evalString: " + script);
    }

    public static synchronized List<String> getScripts() {
        return new ArrayList<>(scripts);
    }

    public static synchronized void clearScripts() {
        scripts.clear();
    }
}
