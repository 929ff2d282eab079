package com.meituan.epassport.base.login.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * The accounts a login may continue as, handed to the account router's chooser page.
 */
@Keep
public class AccountInfoNew implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3440213148358281145L);
    }

    /**
     * Java serialization also writes every list element, so each NeedAcctSwitch must be
     * serializable or writing fails.
     */
    public List<NeedAcctSwitch> accounts;

    public List<NeedAcctSwitch> getAccounts() {
        return accounts;
    }

    // The account a login-bind page is about.
    public String login;

    public String getLogin() {
        return login;
    }
}
