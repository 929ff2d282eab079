/*
 * Three ways to trade a TGC login request for an ssoId, all against the passport host. tgcLogin
 * and tgcLoginWithParams use the same getSsoId call and differ only in whether txt, sign and
 * timestamp are supplied. tgcLoginAuth uses the separate getSsoIdAuth call. Each method yields to
 * a PatchProxy redirect first.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.biz.api.TgcLoginApi;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

import io.reactivex.Observable;

public class TgcLoginApiImpl extends BaseNetApi
        implements TgcLoginApi {
     static {
         com.meituan.android.paladin.Paladin.record(3701469113194683013L);
     }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * TGC 认证，获取SsoId
     */
    @Override
    public Observable<TgcLoginResponse> tgcLogin(TgcLoginRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 14088550)) {
            return (Observable<TgcLoginResponse>) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 14088550);
        }
        // The three extra arguments are empty strings, so this call matches
        // tgcLoginWithParams(request, "", "", "").
        return getPassportService().getSsoId(request, "", "", "");
    }

    /**
     * TGC 认证，获取SsoId
     */
    public Observable tgcLoginWithParams(TgcLoginRequest request,
                                String txt,
                                String sign,
                                String timestamp) {
        if (PatchProxy.isSupport(new Object[]{request, txt, sign, timestamp}, this, changeQuickRedirect, 14077858)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, txt, sign, timestamp}, this, changeQuickRedirect, 14077858);
        }
        // Returns a raw Observable, so callers must cast the emitted items themselves.
        return getPassportService().getSsoId(request, txt, sign, timestamp);
    }

    /**
     * TGC 认证，获取SsoId
     */
    public Observable<TgcLoginResponse> tgcLoginAuth(TgcLoginRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 9632543)) {
            return (Observable<TgcLoginResponse>) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 9632543);
        }
        // This endpoint takes the request alone, with no txt, sign or timestamp arguments.
        return getPassportService().getSsoIdAuth(request);
    }
}
