// Stand-in for the MSI bridge framework's SSO API declaration (ssoLogout).
package com.meituan.msi.api.sso;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.context.ApiContext;

public interface ISsoLogoutApi extends IMsiApi {
    @MsiApiMethod(name = "ssoLogout")
    void ssoLogout(ApiContext context);
}
