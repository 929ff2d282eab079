/*
 * Implements PhoneCheckApi with one call, which forwards a phone-and-mis check request to the
 * passport service and returns its Observable; a PatchProxy hook keyed by changeQuickRedirect can
 * replace the result before the forward happens.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.biz.api.PhoneCheckApi;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;

import io.reactivex.Observable;

public class PhoneCheckImpl extends BaseNetApi implements PhoneCheckApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-9108058109142246061L);
    }

    @Override // com.meituan.ssologin.biz.api.PhoneCheckApi
    public Observable<CheckedPhoneAndMisResponse> checkedPhoneAndMis(CheckedPhoneAndMisRequest checkedPhoneAndMisRequest) {
        Object[] args = {checkedPhoneAndMisRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If isSupport returns true, the hooked result is returned and the passport service is
        // never called.
        if (PatchProxy.isSupport(args, this, redirect, 8561866)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 8561866);
        }
        // The request object is passed through untouched.
        return getPassportService().checkedPhoneAndMis(checkedPhoneAndMisRequest);
    }
}
