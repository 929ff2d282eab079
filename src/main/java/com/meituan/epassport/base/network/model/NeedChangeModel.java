/*
 * Serializable set of six boolean flags that says which account details must be changed, or
 * whether a mobile number must be bound, before a login can finish. ResponseRxHelper reads the
 * contact, name, login and repetition flags to decide whether to open the change-info page. It
 * reads the password flag on its own to decide whether to open the change-password page.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class NeedChangeModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean needChangeContact;
    public boolean needChangeName;
    public boolean needChangeLogin;
    public boolean needChangeRepetition;
    /**
     * Unlike the four flags above it, this flag leads to the change-password page, not the
     * change-info page.
     */
    public boolean needChangePassword;
    public boolean needBindMobile;

    static {
        Paladin.record(-2639455503830185535L);
    }

    public boolean isNeedChangePassword() {
        return needChangePassword;
    }

    public boolean isNeedChangeContact() {
        return needChangeContact;
    }

    public boolean isNeedChangeName() {
        return needChangeName;
    }

    public boolean isNeedChangeLogin() {
        return needChangeLogin;
    }

    public boolean isNeedChangeRepetition() {
        return needChangeRepetition;
    }

    /**
     * 是否需要绑定手机号
     */
    public boolean isNeedBindMobile() {
        return needBindMobile;
    }

    public void setNeedBindMobile(boolean needBindMobile) {
        this.needBindMobile = needBindMobile;
    }

    public void setNeedChangePassword(boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public void setNeedChangeContact(boolean needChangeContact) {
        this.needChangeContact = needChangeContact;
    }

    public void setNeedChangeName(boolean needChangeName) {
        this.needChangeName = needChangeName;
    }

    public void setNeedChangeLogin(boolean needChangeLogin) {
        this.needChangeLogin = needChangeLogin;
    }

    public void setNeedChangeRepetition(boolean needChangeRepetition) {
        this.needChangeRepetition = needChangeRepetition;
    }
}
