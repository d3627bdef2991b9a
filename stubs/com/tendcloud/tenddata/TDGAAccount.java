// Stand-in for the TalkingData game analytics SDK (TDGAAccount): takes the account the app sets.
package com.tendcloud.tenddata;

public class TDGAAccount {

    public static TDGAAccount setAccount(String accountId) {
        return new TDGAAccount();
    }

    public void setLevel(int level) {
    }
}
