package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

import com.meituan.android.bizpaysdk.utils.PayAsyncJavaObject;

import java.util.ArrayList;

/**
 * A JavaScript object the host app adds to the cashier page, with its name and host white list.
 */
public class MTBizPaySDKAddJavaScriptInterfaceParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2219608093373364518L);
    }

    public PayAsyncJavaObject javaObject;
    public String jsObjectName;
    /**
     * The fields are public and unchecked, so any of them, whiteList included, may be null.
     */
    public ArrayList<String> whiteList;

    public PayAsyncJavaObject getJavaObject() {
        return javaObject;
    }

    public String getJsObjectName() {
        return jsObjectName;
    }

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }
}
