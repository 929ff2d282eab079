/*
 * Serializable value holding a factor's code, name and optional description; the two-argument
 * constructor leaves desc null, and the no-argument one leaves all three null until the setters
 * run.
 */
package com.meituan.ssologin.entity;

import com.meituan.robust.ChangeQuickRedirect;
import java.io.Serializable;

/**
 * One second-factor way offered by the server (smsCode, pwd, face, TrustedDevice ...).
 */
public class AuthFactor implements Serializable {
    /**
     * Static ChangeQuickRedirect field that this class neither reads nor assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1507886633355598735L);
    }

    public String code;
    public String name;
    public String desc;

    public AuthFactor() {
    }

    /**
     * Sets code and name only, so desc stays null.
     */
    public AuthFactor(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
