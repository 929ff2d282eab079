/*
 * Holds four strings for one selectable account, each with a getter and setter that read or write
 * the field directly; all start null.
 */
package com.meituan.ssologin.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One account tied to a mobile number; loginChannel "sso" logs in natively, others open url.
 */
public class SelectAccountInfo {
    /**
     * Static ChangeQuickRedirect field unused here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(672899535065501173L);
    }

    public String account;
    public String name;
    public String loginChannel;
    /**
     * May stay null for accounts whose loginChannel is "sso", since only the other channels need a
     * page to open.
     */
    public String url;

    public SelectAccountInfo() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
