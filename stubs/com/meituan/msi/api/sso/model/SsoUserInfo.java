// Stand-in for the MSI bridge framework's getSsoUserInfo response.
package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class SsoUserInfo {
    public String ssoId;
    public String account;
}
