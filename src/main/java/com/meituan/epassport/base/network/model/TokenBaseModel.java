/*
 * Extends DataBaseModel, so one sign-in body can carry a token together with a verification
 * request or retry ticket. MobileSwitchResponse extends it further with the list of accounts to
 * choose from.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A sign-in result: the token, its account and the changes the server asks for.
 */
@Keep
public class TokenBaseModel extends DataBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-383851909218487294L);
    }

    public AccessToken accessToken;
    public BizAccount bizAcct;
    /**
     * Null when the body omits it.
     */
    public NeedChangeModel needChange;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public BizAccount getBizAcct() {
        return bizAcct;
    }

    public NeedChangeModel getNeedChange() {
        return needChange;
    }
}
