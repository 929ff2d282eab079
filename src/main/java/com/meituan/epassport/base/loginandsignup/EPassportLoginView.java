package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityView;

/**
 * The log-in-or-sign-up screen as its presenter sees it.
 */
public interface EPassportLoginView extends ActivityView {

    // Several accounts use the phone; scanUUID is the WeChat code to bind, if any.
    void showAccountChooser(MobileInfoNew mobileInfoNew, MobileSwitchResponse resp, boolean showWechatLogin, String scanUUID);

    /**
     * LoginPresenter calls this and onSmsError on the main thread, after initView.
     */
    void onSmsSent();

    void onSmsError(Throwable e);

    void onServerError(Throwable e);

    /**
     * When LoginPresenter calls this, the token has already been stored through DataStoreHelper.
     */
    void onAccountLoginSuccess(TokenBaseModel token);

    void onWxLoginCancel();

    void onWxLoginIgnoredError(Throwable throwable);
}
