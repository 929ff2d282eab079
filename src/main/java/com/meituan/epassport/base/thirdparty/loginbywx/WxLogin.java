/*
 * Login flow contract: start it, read its auth code, take result codes, plus LifecycleListener
 * callbacks.
 */
package com.meituan.epassport.base.thirdparty.loginbywx;

import com.meituan.epassport.base.LifecycleListener;

public interface WxLogin extends LifecycleListener {
    String getAuthCode();

    void startLogin();

    void handleWxResult(String errCode, String code);
}
