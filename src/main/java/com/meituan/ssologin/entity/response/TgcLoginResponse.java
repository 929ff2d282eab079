/*
 * Response object with a numeric code, a message and a nested Data payload. Data carries the
 * account and mobile, an auth style with auth ways and factors, a redirect URL, an ssoid with its
 * expiry, and a tgc value with a cookie name and expiry. Only plain getters and setters are
 * present; nothing here checks code before data is read, so callers must handle a null data.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AuthFactor;

import java.util.List;

public class TgcLoginResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7044597224951157720L);
    }

    /**
     * With no declared constructor, code defaults to 0 and data and msg to null until set.
     */
    public int code;
    public Data data;
    public String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so Data objects can be created without an enclosing TgcLoginResponse.
     */
    public static final class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String account;
        public String authStyle;
        /**
         * authWay holds plain strings while factorList holds AuthFactor objects; both are null
         * until set.
         */
        public List<String> authWay;
        public List<AuthFactor> factorList;
        public String firstLoginType;
        public String interCode;
        public String mobile;
        public String redirectUrl;
        /**
         * The ssoid expiry is a long while the cookie expiry below is an int; keep those widths
         * when copying values between them, since narrowing a long into an int can overflow.
         */
        public long ssoIdExpireTime;
        public String ssoid;
        public String tgc;
        public int tgcCookieExpireTime;
        public String tgcCookieName;
        public String type;

        /**
         * Leaves every field at its default: null references and 0 for both expiry times.
         */
        public Data() {
        }

        public String getAccount() {
            return account;
        }

        public String getAuthStyle() {
            return authStyle;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by the caller change this Data.
         */
        public List<String> getAuthWay() {
            return authWay;
        }

        public List<AuthFactor> getFactorList() {
            return factorList;
        }

        public String getFirstLoginType() {
            return firstLoginType;
        }

        public String getInterCode() {
            return interCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public long getSsoIdExpireTime() {
            return ssoIdExpireTime;
        }

        public String getSsoid() {
            return ssoid;
        }

        public String getTgc() {
            return tgc;
        }

        public int getTgcCookieExpireTime() {
            return tgcCookieExpireTime;
        }

        public String getTgcCookieName() {
            return tgcCookieName;
        }

        public String getType() {
            return type;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAuthStyle(String authStyle) {
            this.authStyle = authStyle;
        }

        public void setAuthWay(List<String> authWay) {
            this.authWay = authWay;
        }

        public void setFactorList(List<AuthFactor> factorList) {
            this.factorList = factorList;
        }

        public void setFirstLoginType(String firstLoginType) {
            this.firstLoginType = firstLoginType;
        }

        public void setInterCode(String interCode) {
            this.interCode = interCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setSsoIdExpireTime(long ssoIdExpireTime) {
            // The long is boxed so it can go into the argument array; if PatchProxy holds a
            // replacement, it runs and the assignment below is skipped.
            Object[] os = {new Long(ssoIdExpireTime)};
            ChangeQuickRedirect changeQuickRedirect = Data.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1215543)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1215543);
                return;
            }
            this.ssoIdExpireTime = ssoIdExpireTime;
        }

        public void setSsoid(String ssoid) {
            this.ssoid = ssoid;
        }

        public void setTgc(String tgc) {
            this.tgc = tgc;
        }

        public void setTgcCookieExpireTime(int tgcCookieExpireTime) {
            // Stored as given, with no range check, so zero or negative values pass through
            // unchanged.
            this.tgcCookieExpireTime = tgcCookieExpireTime;
        }

        public void setTgcCookieName(String tgcCookieName) {
            this.tgcCookieName = tgcCookieName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
