package com.meituan.epassport.base.thirdparty;

import android.net.Uri;

import com.meituan.epassport.base.thirdparty.loginbywx.WxLogin;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginView;

/**
 * Implemented by the third-party login module (WeChat) that the host registers.
 */
public interface ThirdPartyProvider {

    /**
     * The module builds the WeChat login for the given view, bind type and uri.
     */
    WxLogin createWxLogin(WxLoginView view, int bindType, Uri uri);
}
