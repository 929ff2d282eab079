package com.meituan.android.bizpaysdk.model;

import java.util.ArrayList;

/**
 * A script the host app runs in the cashier page, with the hosts it may run on.
 */
public class MTBizPaySDKEvalJavaScriptParam {
    public String jsString;
    public ArrayList<String> whiteList;

    public String getJsString() {
        return jsString;
    }

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }
}
