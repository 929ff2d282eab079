package com.meituan.epassport.base.datastore;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The signed-in account as stored with its token: business account id and login, and the token's
 * expire and refresh times (epoch seconds). Zero and null when nobody is signed in.
 */
public class AccountInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long bizAcctId;
    public String login;
    public String maskMobile;
    public long expireIn;
    public long refreshIn;

    static {
        com.meituan.android.paladin.Paladin.record(5541073308626440185L);
    }

    public static AccountInfo from(TokenBaseModel model) {
        AccountInfo info = new AccountInfo();
        if (model != null && model.getBizAcct() != null) {
            info.bizAcctId = model.getBizAcct().getId();
            info.login = model.getBizAcct().getLogin();
            info.maskMobile = model.getBizAcct().getMaskMobile();
        }
        if (model != null && model.getAccessToken() != null) {
            info.expireIn = model.getAccessToken().getExpireIn();
            info.refreshIn = model.getAccessToken().getRefreshIn();
        }
        return info;
    }

    public long getBizAcctId() {
        return bizAcctId;
    }

    public String getLogin() {
        return login;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public long getRefreshIn() {
        return refreshIn;
    }
}
