/*
 * Implements PasswordApi by passing a reset request to the SSO service rather than to the passport
 * service the login classes use, after the usual PatchProxy check that can return a substitute
 * Observable instead.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.biz.api.PasswordApi;
import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

import io.reactivex.Observable;

public class ResetPasswordImpl extends BaseNetApi implements PasswordApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8321131768855260837L);
    }

    @Override // com.meituan.ssologin.biz.api.PasswordApi
    public Observable<IamBaseResponse> resetPassword(ResetPasswordRequest resetPasswordRequest) {
        Object[] args = {resetPasswordRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14503161)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 14503161);
        }
        // The request is forwarded unchanged, and the IamBaseResponse stream is returned without
        // being subscribed here.
        return getSsoService().resetPassword(resetPasswordRequest);
    }
}
