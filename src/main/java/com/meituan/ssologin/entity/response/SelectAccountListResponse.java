package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.SelectAccountInfo;
import java.util.List;

/**
 * Reply of native/mobile/account/list: the accounts tied to one mobile number.
 */
public class SelectAccountListResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3540135037026133077L);
    }

    public int code;
    public String msg;
    /**
     * Unlike the other replies, data is the list itself, with no wrapper object around it.
     */
    public List<SelectAccountInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SelectAccountInfo> getData() {
        return data;
    }
}
