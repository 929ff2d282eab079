package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * A script the host app runs in the cashier page, with the hosts it may run on.
 */
public class MTBizPaySDKEvalJavaScriptParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-6640159218864219573L);
    }

    /**
     * Both fields start null; the getters return the stored objects themselves, not copies.
     */
    public String jsString;
    public ArrayList<String> whiteList;

    public String getJsString() {
        return jsString;
    }

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }
}
