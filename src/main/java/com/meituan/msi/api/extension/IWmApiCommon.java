/*
 * Exposes getWmApiCommonParams in the wm scope. It takes no request body, only the context. The
 * wrapper asks the subclass's requestApiCommonParams for an ApiCommonParamsResponse and relays the
 * callback: success goes to context.onSuccess, and a failure code and message go to
 * context.onError.
 */
package com.meituan.msi.api.extension;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IWmApiCommon implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "getWmApiCommonParams", response = ApiCommonParamsResponse.class, scope = "wm")
    public void msiGetWmApiCommonParams(final MsiCustomContext context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = IWmApiCommon.changeQuickRedirect;
        // If PatchProxy supports a redirect for this method's id, the call is dispatched there
        // instead and requestApiCommonParams is not called.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2851884)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2851884);
            return;
        }
        requestApiCommonParams(context, new ApiCallback<ApiCommonParamsResponse>() {
            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }

            @Override
            public void onSuccess(ApiCommonParamsResponse apiCommonParamsResponse) {
                context.onSuccess(apiCommonParamsResponse);
            }
        });
    }

    /**
     * Must report through callback, since that is the only path to context.
     */
    public abstract void requestApiCommonParams(MsiCustomContext context, ApiCallback<ApiCommonParamsResponse> callback);
}
