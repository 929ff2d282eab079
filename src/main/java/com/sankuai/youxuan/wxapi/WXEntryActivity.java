/*
 * Entry activity that the WeChat OpenSDK opens with its callback intent. onCreate builds an
 * IWXAPI, and handleIntent dispatches to onReq or onResp on this activity. onResp passes auth
 * responses to b_2.a, then closes the activity whatever the response type.
 */
package com.sankuai.youxuan.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    public IWXAPI api;

    static {
        com.meituan.android.paladin.Paladin.record(-5942803834268137744L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2757719)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2757719);
            return;
        }
        super.onCreate(savedInstanceState);
        // The third argument false turns off the SDK's app signature check. The app id is taken
        // from a_2.b(this).
        api = WXAPIFactory.createWXAPI(this, com.sankuai.meituan.oauth.a_2.b(this), false);
        // handleIntent reads the WeChat result from the launching intent and calls back onReq or
        // onResp on this activity, so api must be set first.
        api.handleIntent(getIntent(), this);
    }

    /*******************
     * WECHAT
     **************************************************************/
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Object[] objArr = {baseResp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14199525)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14199525);
            return;
        }
        // Only COMMAND_SENDAUTH responses are passed on; other types are dropped.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            com.meituan.epassport.thirdparty.wxapi.b_2.a(WXEntryActivity.this, baseResp);
        }
        // finish runs for every response, so the activity does not stay open after the callback.
        finish();
    }
}
