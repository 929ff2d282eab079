/*
 * Exposes the business-account session check and logout to the MSI API layer. Login state comes
 * only from whether the EPassport SDK holds a non-empty token. The session check reports that
 * flag. Logout skips the SDK when there is no token, and otherwise passes the SDK callback's
 * outcome on to the caller's context.
 */
package com.meituan.msi.api.impl.bizaccount;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.msi.MsiEnvironment;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiError;
import com.meituan.msi.api.bizaccount.IBizCheckSessionApi;
import com.meituan.msi.api.bizaccount.IBizLogoutApi;
import com.meituan.msi.api.bizaccount.model.BizCheckSessionResp;
import com.meituan.msi.context.ApiContext;

public class BizAccountApi implements IBizCheckSessionApi, IBizLogoutApi {

    static {
        Paladin.record(-1092508840052417252L);
    }

    /**
     * Null and empty tokens both count as logged out, because TextUtils.isEmpty treats them alike.
     */
    public final boolean isLoggedIn() {
        return !TextUtils.isEmpty(EPassportSdkManager.getToken());
    }

    @Override
    @MsiApiDefaultImpl
    public void bizCheckSession(ApiContext context) {
        BizCheckSessionResp bizCheckSessionResp = new BizCheckSessionResp();
        bizCheckSessionResp.isLogin = isLoggedIn();
        context.onSuccess(bizCheckSessionResp);
    }

    @Override
    @MsiApiDefaultImpl
    public void bizLogout(ApiContext context) {
        // Being already logged out counts as success, so a repeated logout never reaches the SDK.
        if (!isLoggedIn()) {
            context.onSuccess(null);
            return;
        }
        EPassportSdkManager.logout(MsiEnvironment.getContext(), new LogoutCallback() {

            @Override
            public void onSuccess() {
                context.onSuccess(null);
            }

            @Override
            public void onFailure(String reason) {
                // The SDK's reason string is appended to the message, while the error code is
                // always 20001.
                context.onError("bizLogout failed, cause: " + reason, ApiError.of(20001));
            }
        });
    }
}
