/*
 * Wraps a reply code, a message and a list of account entries. With no setters, the public fields
 * are assigned directly and read through the getters.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.AccountInfo;
import java.util.List;

/**
 * Reply of native/oauth/mobile/account/list: the accounts the signed-in person may switch to.
 */
public class AccountListResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(4267930713560569514L);
    }

    public int code;
    public String msg;
    /**
     * Null when never assigned, which is a different state from an empty list.
     */
    public List<AccountInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AccountInfo> getData() {
        return data;
    }
}
