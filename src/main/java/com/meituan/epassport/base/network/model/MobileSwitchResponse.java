package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Answer to a phone sign-in: a token, or, when the phone has several accounts, the accounts to
 * choose from (each with a ticket to sign in with).
 */
@Keep
public class MobileSwitchResponse extends TokenBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4560630820179467413L);
    }

    /**
     * null or empty when a token was issued; LoginPresenter shows the chooser only for a non-empty
     * list, and checks it before the token.
     */
    public List<NeedAcctSwitch> needAcctSwitch;

    public List<NeedAcctSwitch> getNeedAcctSwitch() {
        return needAcctSwitch;
    }
}
