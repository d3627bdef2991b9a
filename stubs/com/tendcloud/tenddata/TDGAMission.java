// Stand-in for the TalkingData game analytics SDK (TDGAMission): mission events go to TalkingDataGA.events.
package com.tendcloud.tenddata;

public class TDGAMission {

    public static void onBegin(String missionId) {
        TalkingDataGA.events.add("begin " + missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.events.add("completed " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.events.add("failed " + missionId + " " + cause);
    }
}
