/*
 * Sends network-request metrics through the inherited pv4 call, tagging each record with the SDK
 * version and device id. The lazily created singleton starts with no context, and init later
 * stores the application context and host app id. report drops empty or offline cases, derives a
 * URL index from the tunnel or the scheme, and maps the status code with resolveCode before
 * passing everything to pv4. getUnionid overrides the base class to return the device id.
 */
package com.meituan.ssologin.utils.cat;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SdkConfig;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.utils.net.NetworkUtils;

public class CatReporter extends com.dianping.monitor.impl.a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs; report checks network availability against it.
     */
    public Context context;
    public int hostAppId;
    public static volatile CatReporter instance;

    /**
     * The shared reporter; it reports nothing until init gives it a context.
     */
    public static CatReporter getInstance() {
        if (instance == null) {
            synchronized (CatReporter.class) {
                if (instance == null) {
                    // Built with a null context and interval 0, so init has to run before report
                    // has a context to check the network with.
                    instance = new CatReporter(null, 0);
                }
            }
        }
        return instance;
    }

    public void init(Context context, int hostAppId) {
        // Storing the application context, not the caller's, keeps the singleton from holding an
        // activity; a null context here throws.
        this.context = context.getApplicationContext();
        this.hostAppId = hostAppId;
    }

    static {
        com.meituan.android.paladin.Paladin.record(-2591506422205561366L);
    }

    @Override
    public String getUnionid() {
        ChangeQuickRedirect changeQuickRedirect = CatReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3003322)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3003322);
        }
        return AppInfo.getInstance().getDeviceId();
    }

    public CatReporter(Context context, int interval) {
        super(context, interval);
        ChangeQuickRedirect changeQuickRedirect = CatReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(interval)}, this, changeQuickRedirect, 16357850)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(interval)}, this, changeQuickRedirect, 16357850);
            return;
        }
        // Stores the context passed in, which is null for the singleton until init replaces it.
        this.context = context;
    }

    public void report(CatReportInfo reportInfo) {
        ChangeQuickRedirect changeQuickRedirect = CatReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{reportInfo}, this, changeQuickRedirect, 8788036)) {
            PatchProxy.accessDispatch(new Object[]{reportInfo}, this, changeQuickRedirect, 8788036);
        } else if (reportInfo != null && !TextUtils.isEmpty(reportInfo.url) && NetworkUtils.isNetworkAvailable(this.context)) {
            int urlIndex = reportInfo.tunnel;
            int prefixLength = 0;
            // When no tunnel is given, strip the scheme and use 8 for https, 0 otherwise
            if (urlIndex < 0) {
                // This rewrites reportInfo.url in place, so the caller's object keeps the
                // shortened URL. For example, an https URL loses its first 8 characters and gets
                // index 8, an http URL loses 7 and gets index 0, and any other URL is kept whole
                // with index 0.
                if (reportInfo.url.startsWith("https://")) {
                    prefixLength = 8;
                    reportInfo.url = reportInfo.url.substring(8);
                } else if (reportInfo.url.startsWith("http://")) {
                    reportInfo.url = reportInfo.url.substring(7);
                }
                urlIndex = prefixLength;
            }
            // An extra value, when present, is appended after two spaces.
            String userId = "sdkVersion:" + SdkConfig.getInstance().getClientVersion() + " deviceId:" + AppInfo.getInstance().getDeviceId();
            if (!TextUtils.isEmpty(reportInfo.extra)) {
                userId = userId + "  " + reportInfo.extra;
            }
            // responseTime is narrowed to int, so values beyond the int range wrap.
            pv4(0L, reportInfo.url, 0, urlIndex, resolveCode(reportInfo.requestType, reportInfo.statusCode), reportInfo.requestBytes, reportInfo.responseBytes, (int) reportInfo.responseTime, null, userId, 100);
        }
    }

    // Keeps status codes in (200, 600] or negative ones; otherwise offsets the request type by 1000
    public final int resolveCode(int requestType, int statusCode) {
        ChangeQuickRedirect changeQuickRedirect = CatReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(requestType), new Integer(statusCode)}, this, changeQuickRedirect, 8478418)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(requestType), new Integer(statusCode)}, this, changeQuickRedirect, 8478418)).intValue();
        } else if ((statusCode <= 200 || statusCode > 600) && statusCode >= 0) {
            return requestType + 1000;
        } else {
            return statusCode;
        }
    }
}
