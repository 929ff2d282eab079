/*
 * Rewrites each outgoing request before passing it on through the chain. The current session token
 * and business account id from EPassportSdkManager go into headers. App version, platform, device
 * id, a fixed source value, a fresh random request id and, in debug builds, a debug flag are
 * appended as query parameters. The rebuilt request goes to chain.a, and its result is returned
 * unchanged.
 */
package com.sankuai.youxuan.retrofit;

import android.net.Uri;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.t;
import com.sankuai.youxuan.api.QueryParamKeys;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.util.AppUtils;

import java.io.IOException;
import java.util.UUID;

/**
 * Adds the login token, the account id and the common query parameters to every request.
 */
public class RequestParamsInterceptor implements t {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3657196288333725072L);
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.b_2 intercept(t.a_2 chain) throws IOException {
        // When PatchProxy reports a replacement for this method id, the dispatched result is
        // returned and none of the rewriting below runs.
        if(PatchProxy.isSupport(new Object[]{chain},this,changeQuickRedirect,2224542)) {
            return (com.sankuai.meituan.retrofit2.raw.b_2) PatchProxy.accessDispatch(new Object[]{chain},this,changeQuickRedirect,2224542);
        }

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String token = EPassportSdkManager.getToken();
        // getAccount() is dereferenced directly, so an account must exist when any request is
        // sent.
        String userId = String.valueOf(EPassportSdkManager.getAccount().getBizAcctId());

        if (token != null) {
            builder.addHeader(QueryParamKeys.TOKEN, token);
        }
        if (userId != null) {
            builder.addHeader(QueryParamKeys.BIZ_ACCT_ID, userId);
        }

        // appendQueryParameter adds rather than replaces, so a key already present in the original
        // URL ends up there twice.
        Uri.Builder buildUpon = Uri.parse(request.url()).buildUpon();
        buildUpon.appendQueryParameter(QueryParamKeys.APP_VERSION, DeviceInfo.appVersion);
        buildUpon.appendQueryParameter(QueryParamKeys.PLATFORM, "android");
        buildUpon.appendQueryParameter(QueryParamKeys.DEVICE_ID, DeviceInfo.deviceId);
        buildUpon.appendQueryParameter(QueryParamKeys.SOURCE, String.valueOf(0));
        buildUpon.appendQueryParameter(QueryParamKeys.REQUEST_UUID, UUID.randomUUID().toString());
        if(AppUtils.isDebug()) {
            buildUpon.appendQueryParameter(QueryParamKeys.DEBUG, String.valueOf(AppUtils.isDebug()));
        }
        // The new URL is set on the same builder that already holds the added headers, so both
        // changes land in one request.
        Request newRequest = builder.url(buildUpon.toString()).build();

        return chain.a(newRequest);
    }
}
