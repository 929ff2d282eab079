/*
 * Password reset call: it sends a ResetPasswordRequest and yields the IAM base response as an
 * Observable.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

import io.reactivex.Observable;

public interface PasswordApi {

    /**
     * 重设密码
     */
    Observable<IamBaseResponse> resetPassword(ResetPasswordRequest request);

}
