// Stand-in for the TalkingData game analytics SDK (TDGAAccount): keeps the account the app set, readable by a run or test.
package com.tendcloud.tenddata;

public class TDGAAccount {

    public enum AccountType {
        QQ
    }

    public enum Gender {
        MALE
    }

    public static TDGAAccount account;

    public final String accountId;
    public int level;
    public String gameServer;
    public String accountName;
    public AccountType accountType;
    public int age;
    public Gender gender;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        account = new TDGAAccount(accountId);
        return account;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGameServer(String gameServer) {
        this.gameServer = gameServer;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
