// Stand-in for the EPassport third-party module's switch (obfuscated name c_2): a(wx, nation)
// turns WeChat and certificate login on or off in the SDK.
package com.meituan.epassport.thirdparty;

import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;

public class c_2 {
    public static void a(boolean wxLogin, boolean nationLogin) {
        ThirdPartyConfig.setLoginEnabled(wxLogin, nationLogin);
    }
}
