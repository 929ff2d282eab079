/*
 * Declares the callbacks BindPhonePresenter makes to its screen: code sent or failed, bind
 * succeeded or failed, and a bind conflict carrying the submitted map and server message. The host
 * activity it needs comes from ActivityView.
 */
package com.meituan.epassport.manage.customerv2.bindphone;


import com.meituan.epassport.base.ui.ActivityView;

import java.util.Map;

/**
 * 账号找回流程-换绑手机view
 */
public interface BindPhoneView extends ActivityView {
    /**
     * 发送短信成功回调
     */
    void onSmsCodeSent();

    /**
     * 发送短信失败
     */
    void onSendCodeError(final Throwable throwable);

    /**
     * 换绑成功回调
     */
    void onBindSuccess();

    /**
     * 换绑失败回调
     */
    void onSubmitError(final Throwable throwable);

    /**
     * 绑定冲突回调
     */
    void showBindConflict(Map<String, Object> data, String message);

    // The presenter's names for the loading state.
    default void showProgress() { initData(); }
    default void hideProgress() { initView(); }
}
