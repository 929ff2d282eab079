package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

import io.reactivex.h;

/**
 * Returns a lazy RxJava stream; nothing is sent until it is subscribed.
 */
public interface PasswordApi {

    /**
     * 重设密码
     */
    h<IamBaseResponse> resetPassword(ResetPasswordRequest request);

}
