package com.meituan.ssologin.utils.cat;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One network call as CatReporter reports it.
 */
public class CatReportInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-8166021183522637601L);
    }

    public String url;
    /** Index of the command in url; below 0 means after the scheme. */
    public int tunnel = -1;
    public String extra;
    public int requestType;
    public int statusCode;
    public int requestBytes;
    public int responseBytes;
    public long responseTime;
}
