// Stand-in for the MSI bridge framework's SSO API declaration (getSsoUserInfo and its sync form).
package com.meituan.msi.api.sso;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.sso.model.SsoUserInfo;
import com.meituan.msi.context.ApiContext;

public interface IGetSsoUserInfoApi extends IMsiApi {
    @MsiApiMethod(name = "getSsoUserInfo", response = SsoUserInfo.class)
    void getSsoUserInfo(ApiContext context);

    @MsiApiMethod(name = "getSsoUserInfoSync", response = SsoUserInfo.class)
    SsoUserInfo getSsoUserInfoSync(ApiContext context);
}
