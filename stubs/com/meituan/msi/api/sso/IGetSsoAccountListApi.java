// Stand-in for the MSI bridge framework's SSO API declaration (getSsoAccountList).
package com.meituan.msi.api.sso;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.sso.model.GetSsoAccountListResp;
import com.meituan.msi.context.ApiContext;

public interface IGetSsoAccountListApi extends IMsiApi {
    @MsiApiMethod(name = "getSsoAccountList", response = GetSsoAccountListResp.class)
    void getSsoAccountList(ApiContext context);
}
