// Stand-in for the EPassport third-party module's WeChat answer handler (obfuscated name b_2):
// a(activity, resp) passes WeChat's auth answer to the WeChat login in progress.
package com.meituan.epassport.thirdparty.wxapi;

import android.app.Activity;

import com.meituan.epassport.thirdparty.WxLoginProvider;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class b_2 {
    public static void a(Activity activity, BaseResp resp) {
        String code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
        WxLoginProvider.onAuthResult(resp.errCode, code);
    }
}
