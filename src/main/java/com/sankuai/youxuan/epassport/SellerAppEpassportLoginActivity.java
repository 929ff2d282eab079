package com.sankuai.youxuan.epassport;

import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The seller app's EPassport login screen (the SDK's login screen; extra hide_close hides its
 * close button). The login bridge opens it and finishes it once the token arrived.
 */
public class SellerAppEpassportLoginActivity extends EPassportLoginActivity {
    /**
     * Adds no behaviour of its own. The hide_close extra and the login flow are handled by
     * EPassportLoginActivity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4488815616212006413L);
    }
}
