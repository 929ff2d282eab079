/*
 * Plain serializable data holder for one account record: a numeric id, the login, a login phone
 * with its international code, and masked versions of the mobile and login, each read or
 * overwritten through its own accessor.
 */
package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Stops code shrinking from removing or renaming the class and its members, so field names stay as
 * declared.
 */
@Keep
public class BizInfoResult implements Serializable {
    static {
        Paladin.record(4403391831529985841L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String login;
    public String loginPhone;
    public String maskMobile;
    public String maskLogin;
    /**
     * Primitive, so it reads as 0 when never set.
     */
    public int loginPhoneInterCode;

    public int getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public int getLoginPhoneInterCode() {
        return loginPhoneInterCode;
    }

    public String getMaskLogin() {
        return maskLogin;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public void setLoginPhoneInterCode(int loginPhoneInterCode) {
        this.loginPhoneInterCode = loginPhoneInterCode;
    }

    public void setMaskLogin(String maskLogin) {
        this.maskLogin = maskLogin;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }
}
