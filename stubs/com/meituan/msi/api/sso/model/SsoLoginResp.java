// Stand-in for the MSI bridge framework's ssoLogin response.
package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SsoLoginResp {
    public String ssoId;
    public String baClientId;
    public String account;
    public String firstLoginType;
}
