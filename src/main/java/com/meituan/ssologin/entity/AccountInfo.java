/*
 * Holds one account entry as plain public fields, each with a getter and setter that read or write
 * it directly with no checks, so code that fills the object may use either path.
 */
package com.meituan.ssologin.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One account of the signed-in person in the account list.
 */
public class AccountInfo {
    /**
     * Static ChangeQuickRedirect field that this class neither reads nor assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, passing a fixed number to Paladin.record; nothing
        // else here uses it.
        com.meituan.android.paladin.Paladin.record(3750288174939084394L);
    }

    /**
     * A primitive long, so an unset id reads as 0, as do entId and bizId.
     */
    public long id;
    /**
     * A boxed Boolean, so unlike the primitive fields it can be null when unset; callers must
     * check for null before unboxing it.
     */
    public Boolean currentAccount;
    public String loginName;
    public String account;
    public String entName;
    public long entId;
    public String bizName;
    public long bizId;
    public String interCode;
    public String mobile;

    public AccountInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Boolean getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(Boolean currentAccount) {
        this.currentAccount = currentAccount;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public long getEntId() {
        return entId;
    }

    public void setEntId(long entId) {
        this.entId = entId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public String getInterCode() {
        return interCode;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
