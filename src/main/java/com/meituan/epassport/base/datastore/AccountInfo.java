package com.meituan.epassport.base.datastore;

import com.meituan.epassport.base.network.model.BizAccount;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The signed-in account as stored with its token: the business account (id, login, name, masked
 * mobile, contact) and the token's expire and refresh times (epoch seconds). Empty (id 0, login
 * null) when nobody is signed in.
 */
public class AccountInfo extends BizAccount {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long expireIn;
    public long refreshIn;

    static {
        com.meituan.android.paladin.Paladin.record(5541073308626440185L);
    }

    /**
     * Never returns null. A null model, or one without an account or token, leaves those fields at
     * 0 and null. The account fields and the two times are filled separately, so either can be
     * present without the other.
     */
    public static AccountInfo from(TokenBaseModel model) {
        AccountInfo info = new AccountInfo();
        BizAccount account = model == null ? null : model.getBizAcct();
        if (account != null) {
            info.id = account.id;
            info.login = account.login;
            info.name = account.name;
            info.maskMobile = account.maskMobile;
            info.contact = account.contact;
        }
        if (model != null && model.getAccessToken() != null) {
            info.expireIn = model.getAccessToken().getExpireIn();
            info.refreshIn = model.getAccessToken().getRefreshIn();
        }
        return info;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public long getRefreshIn() {
        return refreshIn;
    }
}
