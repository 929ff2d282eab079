/*
 * Base class for the API implementations, giving each of them two NetService instances keyed by
 * base URL: one for the SSO host and one for the passport host.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoEnvironment;
import com.meituan.ssologin.retrofit.NetService;
import com.meituan.ssologin.retrofit.RetrofitManager;

/**
 * 接口管理基类
 */
public class BaseNetApi {
    static {
        com.meituan.android.paladin.Paladin.record(8366577883102704950L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public final NetService getSsoService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5956876)) {
            return (NetService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5956876);
        }
        // Reads the base URL from SsoEnvironment on every call, so a change of environment applies
        // to the next request built.
        return RetrofitManager.getInstance().getService(SsoEnvironment.getEnvironment().getSsoBaseUrl());
    }

    /**
     * Unlike getSsoService, this method is not final, so a subclass may override it.
     */
    public NetService getPassportService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9968351)) {
            return (NetService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9968351);
        }
        return RetrofitManager.getInstance().getService(SsoEnvironment.getEnvironment().getPassportBaseUrl());
    }
}
