/*
 * A Serializable wrapper around the AccessToken that a refresh returns. getToken yields null when
 * the answer carries no token.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Answer to a token refresh.
 */
@Keep
public class RefreshToken implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2849558510132146997L);
    }

    public AccessToken token;

    public AccessToken getToken() {
        return token;
    }
}
