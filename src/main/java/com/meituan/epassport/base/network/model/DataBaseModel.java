/*
 * The base class for answer bodies, extended by NormalResponse and TokenBaseModel. It lets every
 * body report that the server wants a further verification step or offers a ticket to retry with.
 * Both are null when the body omits them.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Fields any answer body may carry on failure: a verification request and a ticket to retry with.
 */
@Keep
public class DataBaseModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3807994954985966476L);
    }

    /**
     * Null when the body asks for no verification.
     */
    public NeedVerity needVerity;
    public String ticket;

    public NeedVerity getNeedVerity() {
        return needVerity;
    }

    public String getTicket() {
        return ticket;
    }

    @Keep
    public static class NeedVerity implements Serializable {
        public String verifyRequestCode;
        public int verifyType;
        public boolean secondVerify;

        public String getVerifyRequestCode() {
            return verifyRequestCode;
        }

        public int getVerifyType() {
            return verifyType;
        }

        public boolean isSecondVerify() {
            return secondVerify;
        }
    }
}
