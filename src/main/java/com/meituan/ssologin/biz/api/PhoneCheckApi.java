/*
 * Checks a phone number together with a mis number in one request, yielding the check response as
 * an Observable.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;

import io.reactivex.Observable;

public interface PhoneCheckApi {

    /**
     * 校验手机号和mis号
     */
    Observable<CheckedPhoneAndMisResponse> checkedPhoneAndMis(CheckedPhoneAndMisRequest request);
}
