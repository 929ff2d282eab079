// Stand-in for the MSI bridge framework's business-account logout API declaration.
package com.meituan.msi.api.bizaccount;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.context.ApiContext;

public interface IBizLogoutApi extends IMsiApi {
    @MsiApiMethod(name = "bizLogout")
    void bizLogout(ApiContext context);
}
