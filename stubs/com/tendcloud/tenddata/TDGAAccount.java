// Stand-in for the TalkingData game analytics SDK (TDGAAccount): takes the account the app sets.
package com.tendcloud.tenddata;

public class TDGAAccount {

    public enum AccountType {
        QQ
    }

    public enum Gender {
        MALE
    }

    public static TDGAAccount setAccount(String accountId) {
        return new TDGAAccount();
    }

    public void setLevel(int level) {
    }

    public void setGameServer(String gameServer) {
    }

    public void setAccountName(String accountName) {
    }

    public void setAccountType(AccountType accountType) {
    }

    public void setAge(int age) {
    }

    public void setGender(Gender gender) {
    }
}
