// Stand-in for the MSI bridge framework's refreshSsoId response.
package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class RefreshSsoIdResp {
    public String ssoId;
}
