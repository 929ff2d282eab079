/*
 * Exposes getWMCityLocation in the wm scope, with the annotation asking for the Locate.once
 * permission, and delegates the lookup to subclasses. The wrapper hands context and param to
 * requestCityLocation with a callback. On success the callback passes the WMCityLocationResponse
 * to context.onSuccess; on failure it passes the code and message to context.onError.
 */
package com.meituan.msi.api.extension;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiApiPermission;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IWMCityLocation implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "getWMCityLocation", request = WMCityLocationParam.class, response = WMCityLocationResponse.class, scope = "wm")
    @MsiApiPermission(apiPermissions = "Locate.once")
    public void msiGetWMCityLocation(WMCityLocationParam param, final MsiCustomContext context) {
        Object[] os = {param, context};
        ChangeQuickRedirect changeQuickRedirect = IWMCityLocation.changeQuickRedirect;
        // If PatchProxy supports a redirect for this method's id, the call goes there and
        // requestCityLocation is skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9391690)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9391690);
            return;
        }
        requestCityLocation(context, param, new ApiCallback<WMCityLocationResponse>() {
            @Override
            public void onSuccess(final WMCityLocationResponse info) {
                context.onSuccess(info);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    /**
     * param arrives with _mt marked required by its checker; results flow back only through
     * callback.
     */
    public abstract void requestCityLocation(MsiCustomContext context, WMCityLocationParam param, ApiCallback<WMCityLocationResponse> callback);
}
