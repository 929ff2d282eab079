/*
 * Gson fills this from the data part of the authenticate answer; when the server leaves isAccessed
 * out it keeps its default of 0, so only an explicit 1 counts as accepted.
 */
package com.meituan.android.paybase.idcard.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Answer of authenticate: 1 when the uploaded ID card photos were accepted.
 */
@JsonBean
public class AuthenticationResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2106435011458336025L;

    static {
        Paladin.record(6873207127616000409L);
    }

    public int isAccessed;

    public int getIsAccessed() {
        return isAccessed;
    }
}
