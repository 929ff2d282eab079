package com.meituan.android.bizpaysdk.delegate;

import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base of a host environment: the host supplies the values; by default it adds no script and no
 * JavaScript object to the cashier page.
 */
public abstract class BizPayEnvInfoBase implements MTBizPayConfigDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3385013327735209114L);
    }

    /**
     * Returning null runs no script. Hosts override this to inject a script for a given url.
     */
    @Override
    public MTBizPaySDKEvalJavaScriptParam getEvalJavaScriptParam(String url) {
        return null;
    }

    /**
     * Returning null adds no JavaScript object. Override it to expose one, with its white list,
     * for a url.
     */
    @Override
    public MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String url) {
        return null;
    }
}
