// Stand-in for the EPassport third-party module's switch (obfuscated name c_2): a(wx, nation)
// turns WeChat and certificate login on or off in the SDK; the module's WeChat login (with the
// app's WeChat app id from the OAuth config) is handed to the SDK when it has none yet.
package com.meituan.epassport.thirdparty;

import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;

public class c_2 {
    public static void a(boolean wxLogin, boolean nationLogin) {
        if (wxLogin && ThirdPartyConfig.getProvider() == null) {
            ThirdPartyConfig.setProvider(new WxLoginProvider(
                    com.sankuai.meituan.oauth.a_2.b(com.meituan.epassport.base.EPassportSdkManager.getContext())));
        }
        ThirdPartyConfig.setLoginEnabled(wxLogin, nationLogin);
    }
}
