// Stand-in for the Meituan cashier's third-party pay result hub (obfuscated name b_2): a() is the
// hub, c(resp) hands WeChat's pay answer to the cashier page waiting for it (the listener it
// set), or keeps it until one is set.
package com.meituan.android.cashier.bridge.thirdpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class b_2 {
    public interface Listener {
        void onWechatPayResult(BaseResp resp);
    }

    private static final b_2 INSTANCE = new b_2();
    private Listener listener;
    private BaseResp pending;

    public static b_2 a() {
        return INSTANCE;
    }

    public synchronized void setListener(Listener l) {
        listener = l;
        if (l != null && pending != null) {
            BaseResp resp = pending;
            pending = null;
            l.onWechatPayResult(resp);
        }
    }

    public synchronized void c(BaseResp resp) {
        if (listener != null) {
            listener.onWechatPayResult(resp);
        } else {
            pending = resp;
        }
    }
}
