/*
 * Exchanges a TGC login request for the TgcLoginResponse carrying the ssoId, as an Observable.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

import io.reactivex.Observable;

public interface TgcLoginApi {
    /**
     * TGC 登录，获取ssoId
     */
    Observable<TgcLoginResponse> tgcLogin(TgcLoginRequest request);
}
