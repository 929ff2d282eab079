// Stand-in for the MSI bridge framework's SSO API declaration (ssoLogin).
package com.meituan.msi.api.sso;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.sso.model.SsoLoginResp;
import com.meituan.msi.context.ApiContext;

public interface ISsoLoginApi extends IMsiApi {
    @MsiApiMethod(name = "ssoLogin", response = SsoLoginResp.class)
    void ssoLogin(ApiContext context);
}
