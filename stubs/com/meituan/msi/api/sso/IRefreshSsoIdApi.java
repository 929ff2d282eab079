// Stand-in for the MSI bridge framework's SSO API declaration (refreshSsoId).
package com.meituan.msi.api.sso;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.sso.model.RefreshSsoIdResp;
import com.meituan.msi.context.ApiContext;

public interface IRefreshSsoIdApi extends IMsiApi {
    @MsiApiMethod(name = "refreshSsoId", response = RefreshSsoIdResp.class)
    void refreshSsoId(ApiContext context);
}
