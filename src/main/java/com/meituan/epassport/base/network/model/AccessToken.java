package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * An issued access token. The server sends expireIn and refreshIn as seconds from now;
 * TokenRxHelper turns them into epoch seconds on arrival.
 */
@Keep
public class AccessToken implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2761762765806663443L);
    }

    public String accessToken;
    /**
     * Holds epoch seconds after TokenRxHelper, e.g. 7200 received at second 1,000,000 becomes
     * 1,007,200; as an int it only reaches 2,147,483,647.
     */
    public int expireIn;
    public int refreshIn;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public int getRefreshIn() {
        return refreshIn;
    }

    public void setRefreshIn(int refreshIn) {
        this.refreshIn = refreshIn;
    }
}
