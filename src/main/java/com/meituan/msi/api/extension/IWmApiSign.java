/*
 * Exposes getWmApiSignParams in the wm scope. A GetWmApiSignParam carrying a url and req_time is
 * passed with the context to the abstract requestApiSignParams. The callback relays a
 * GetWmApiSignResponse to context.onSuccess, or a code and message to context.onError, without
 * changing either.
 */
package com.meituan.msi.api.extension;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IWmApiSign implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "getWmApiSignParams", request = GetWmApiSignParam.class, response = GetWmApiSignResponse.class, scope = "wm")
    public void msiGetWmApiSignParams(GetWmApiSignParam param, final MsiCustomContext context) {
        Object[] os = {param, context};
        ChangeQuickRedirect changeQuickRedirect = IWmApiSign.changeQuickRedirect;
        // A PatchProxy redirect for this method's id takes the call and returns early, so
        // requestApiSignParams is skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4868334)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4868334);
            return;
        }
        requestApiSignParams(context, param, new ApiCallback<GetWmApiSignResponse>() {
            @Override
            public void onSuccess(GetWmApiSignResponse response) {
                context.onSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }
        });
    }

    /**
     * Results, including wmSign and wmSeq, reach the caller only via callback.
     */
    public abstract void requestApiSignParams(MsiCustomContext context, GetWmApiSignParam param, ApiCallback<GetWmApiSignResponse> callback);
}
