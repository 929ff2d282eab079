// Stand-in for the MSI bridge framework's bizCheckSession response.
package com.meituan.msi.api.bizaccount.model;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class BizCheckSessionResp {
    public boolean isLogin;
}
