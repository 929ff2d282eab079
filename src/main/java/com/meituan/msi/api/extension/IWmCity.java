/*
 * Exposes two wm-scoped city calls and leaves both lookups to subclasses. getGBCityInfo takes a
 * WmGBCityParam and is routed to requestGBCityInfo. getWMCityInfo takes only the context and is
 * routed to requestWMCityInfo. Each wrapper builds its own callback that sends the typed response
 * to context.onSuccess and a code and message to context.onError, so the two calls share no state
 * beyond the static redirect field.
 */
package com.meituan.msi.api.extension;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IWmCity implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "getGBCityInfo", request = WmGBCityParam.class, response = WmGBCityResponse.class, scope = "wm")
    public void msiGetGBCityInfo(WmGBCityParam param, final MsiCustomContext context) {
        Object[] os = {param, context};
        ChangeQuickRedirect changeQuickRedirect = IWmCity.changeQuickRedirect;
        // When PatchProxy supports a redirect for this id, the call is dispatched there and
        // requestGBCityInfo is not called.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3665440)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3665440);
            return;
        }
        requestGBCityInfo(context, param, new ApiCallback<WmGBCityResponse>() {
            @Override
            public void onSuccess(final WmGBCityResponse info) {
                context.onSuccess(info);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    @MsiApiMethod(name = "getWMCityInfo", response = WmCityResponse.class, scope = "wm")
    public void msiGetWMCityInfo(final MsiCustomContext context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = IWmCity.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4585607)) {
            // Same early-return redirect check, under its own method id, guarding the call to
            // requestWMCityInfo.
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4585607);
            return;
        }
        requestWMCityInfo(context, new ApiCallback<WmCityResponse>() {
            @Override
            public void onSuccess(final WmCityResponse info) {
                context.onSuccess(info);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    /**
     * Answers getWMCityInfo; with no request body, whatever the subclass looks up must come from
     * context alone.
     */
    public abstract void requestWMCityInfo(MsiCustomContext context, ApiCallback<WmCityResponse> callback);

    /**
     * param.cacheType holds "default" unless the caller overrides it or the constructor was
     * redirected.
     */
    public abstract void requestGBCityInfo(MsiCustomContext context, WmGBCityParam param, ApiCallback<WmGBCityResponse> callback);
}
