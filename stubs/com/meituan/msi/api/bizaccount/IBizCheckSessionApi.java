// Stand-in for the MSI bridge framework's business-account session API declaration.
package com.meituan.msi.api.bizaccount;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.bizaccount.model.BizCheckSessionResp;
import com.meituan.msi.context.ApiContext;

public interface IBizCheckSessionApi extends IMsiApi {
    @MsiApiMethod(name = "bizCheckSession", response = BizCheckSessionResp.class)
    void bizCheckSession(ApiContext context);
}
