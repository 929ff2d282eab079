/*
 * Exposes the djEncryptRiskData bridge call in the wm scope and leaves the work to subclasses.
 * msiDjEncryptRiskData passes the context and request to the abstract requestEncryptRiskData,
 * along with a callback. That callback sends a failure code and message to context.onError and an
 * EncryptedDataResponse to context.onSuccess. Nothing here validates or alters the request or
 * response.
 */
package com.meituan.msi.api.extension;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.MsiCustomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IEncryptRisk implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiApiMethod(name = "djEncryptRiskData", request = EncryptRiskParam.class, response = EncryptedDataResponse.class, scope = "wm", onUiThread = true)
    public void msiDjEncryptRiskData(EncryptRiskParam param, final MsiCustomContext context) {
        Object[] os = {param, context};
        ChangeQuickRedirect changeQuickRedirect = IEncryptRisk.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method's id, the call is dispatched there
        // and requestEncryptRiskData is never reached.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12050112)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12050112);
            return;
        }
        requestEncryptRiskData(context, param, new ApiCallback<EncryptedDataResponse>() {
            @Override
            public void onFail(int code, String msg) {
                context.onError(code, msg);
            }

            @Override
            public void onSuccess(EncryptedDataResponse encryptedDataResponse) {
                context.onSuccess(encryptedDataResponse);
            }
        });
    }

    /**
     * The answer reaches the bridge only through callback; if neither method is called, context
     * gets nothing from this class.
     */
    public abstract void requestEncryptRiskData(MsiCustomContext context, EncryptRiskParam param, ApiCallback<EncryptedDataResponse> callback);
}
