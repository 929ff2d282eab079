/*
 * Callbacks a screen implements to follow a login flow: its start, the received auth code, the
 * token, an error, and the bind result with whether a mobile is present.
 */
package com.meituan.epassport.base.thirdparty.loginbywx;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityView;

public interface WxLoginView extends ActivityView {
    void onWxLoginStart();

    void onAuthCodeReceived(String authCode);

    void onTokenReceived(TokenBaseModel token);

    void onAuthError(Throwable throwable);

    void onBindResult(String serialCode, boolean hasMobile);
}
