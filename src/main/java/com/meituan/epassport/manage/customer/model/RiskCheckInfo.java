package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The server's answer to an account's risk check: the Yoda request code to pass.
 */
@Keep
public class RiskCheckInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6047318297460118503L);
    }

    /**
     * Null or empty makes CustomerFindBasePresenter report a failed risk check instead of starting
     * Yoda.
     */
    public String requestCode;

    public String getRequestCode() {
        return requestCode;
    }
}
