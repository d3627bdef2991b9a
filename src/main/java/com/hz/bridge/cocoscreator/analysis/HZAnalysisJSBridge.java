/*
 * Forwards script-side analytics calls, covering labelled events and begin, completed and failed
 * markers, straight to HZAnalysis static methods without checking or changing arguments.
 */
package com.hz.bridge.cocoscreator.analysis;

import com.hz.sdk.core.api.HZAnalysis;

public class HZAnalysisJSBridge {

    public static void onEvent(String eventName, String label){
        HZAnalysis.onEvent(eventName,label);
    }

    public static void onBegin(String eventName){
        HZAnalysis.onBegin(eventName);
    }

    public static void onCompleted(String eventName){
        HZAnalysis.onCompleted(eventName);
    }

    public static void onFailed(String eventName, String reason){
        HZAnalysis.onFailed(eventName,reason);
    }
}
