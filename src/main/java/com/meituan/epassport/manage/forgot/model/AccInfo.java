package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * The accounts of a verified phone, one of which gets the new password.
 */
@Keep
public class AccInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7826633450126019342L);
    }

    /**
     * Null when the response carries no list, so readers check before iterating.
     */
    public List<BizInfoResult> accounts;

    public List<BizInfoResult> getAccounts() {
        return accounts;
    }
}
