/*
 * Entry activity that the WeChat OpenSDK opens to deliver payment results. Both onCreate and
 * onNewIntent pass the incoming intent to the IWXAPI field, which calls back onResp on this
 * activity. onResp hands each response, of any type, to b_2.a().c and then finishes.
 */
package com.sankuai.youxuan.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends android.support.v7.app.AppCompatActivity implements IWXAPIEventHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate and reused by onNewIntent, so onCreate must run before a new intent arrives.
     */
    public IWXAPI api;

    static {
        com.meituan.android.paladin.Paladin.record(5308388886640567885L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13776262)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13776262);
            return;
        }
        super.onCreate(savedInstanceState);
        //通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8283381)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8283381);
            return;
        }
        super.onNewIntent(intent);

        // Replacing the stored intent keeps getIntent in step with the newest callback when the
        // running activity is reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    //响应回调，把微信返回的结果交给收银台处理
    @Override
    public void onResp(BaseResp baseResp) {
        Object[] objArr = {baseResp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12496051)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12496051);
            return;
        }
        // Unlike the auth entry activity, there is no type check here, so every response reaches
        // the bridge.
        com.meituan.android.cashier.bridge.thirdpay.b_2.a().c(baseResp);
        // The activity closes only after the response has been handed off.
        finish();
    }
}
