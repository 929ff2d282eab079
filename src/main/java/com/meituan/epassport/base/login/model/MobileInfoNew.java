/*
 * Holds a phone's dialing code and number. It is Serializable so it can be passed along to another
 * page, and the login presenters build it when several accounts share a phone.
 */
package com.meituan.epassport.base.login.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The phone a login was made with: dialing code and number.
 */
@Keep
public class MobileInfoNew implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3514526094734250633L);
    }

    /**
     * A plain dialing code such as 86, sent by mobileParams as its decimal string.
     */
    public int interCode;
    public String mobile;

    public MobileInfoNew(int interCode, String mobile) {
        this.interCode = interCode;
        this.mobile = mobile;
    }

    public int getInterCode() {
        return interCode;
    }

    public String getMobile() {
        return mobile;
    }
}
