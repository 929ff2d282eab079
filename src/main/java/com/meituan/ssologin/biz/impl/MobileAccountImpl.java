/*
 * Exposes two passport-service calls for phone-linked accounts. One lists the accounts for a
 * request, and the other logs in with the chosen one. Each returns the service's Observable after
 * the same PatchProxy check used across these classes. Neither method reads or changes its
 * request.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;

import io.reactivex.Observable;

public class MobileAccountImpl extends BaseNetApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6114985828898388531L);
    }

    public Observable<SelectAccountListResponse> listMobileAccount(MobileAccountListReq mobileAccountListReq) {
        Object[] args = {mobileAccountListReq};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8325175)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 8325175);
        }
        // Goes to the service's listAccount, whose stream carries a SelectAccountListResponse.
        return getPassportService().listAccount(mobileAccountListReq);
    }

    public Observable<LoginResponse> selectMobileAccountLogin(NativeSelectMobileAccountLoginReq nativeSelectMobileAccountLoginReq) {
        Object[] args = {nativeSelectMobileAccountLoginReq};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8902193)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 8902193);
        }
        // Sent to selectAccountLogin; the stream carries a LoginResponse, the same type the other
        // login calls produce.
        return getPassportService().selectAccountLogin(nativeSelectMobileAccountLoginReq);
    }
}
