// Stand-in for the MSI bridge framework's SSO API declaration (switchSsoAccount).
package com.meituan.msi.api.sso;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.sso.model.SwitchSsoAccountReq;
import com.meituan.msi.context.ApiContext;

public interface ISwitchSsoAccountApi extends IMsiApi {
    @MsiApiMethod(name = "switchSsoAccount", request = SwitchSsoAccountReq.class)
    void switchSsoAccount(SwitchSsoAccountReq req, ApiContext context);
}
