// Stand-in for the MSI bridge framework's switchSsoAccount request: the id of the account to
// switch to, required.
package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SwitchSsoAccountReq {
    @MsiParamChecker(required = true)
    public Long accountId;
}
