/*
 * Carries three strings (ssoid, environment name and account), all set by the only constructor.
 * There is no no-argument constructor, so every instance is built through it, and the setters may
 * replace the values later.
 */
package com.meituan.ssologin.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Result JSON handed to the host after a switch-account login.
 */
public class LoginResult {
    /**
     * Static ChangeQuickRedirect field unused in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(430568409289683726L);
    }

    public String ssoid;
    public String env;
    public String account;

    public LoginResult(String ssoid, String env, String account) {
        this.ssoid = ssoid;
        this.env = env;
        this.account = account;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
