// Stand-in for the MSI bridge framework's getSsoAccountList response: the accounts of the signed-in
// user and how they first logged in.
package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class GetSsoAccountListResp {
    public String firstLoginType;
    public List<SsoAccountDetails> accountList;

    @MsiSupport
    public static class SsoAccountDetails {
        public long id;
        public Boolean currentAccount;
        public String loginName;
        public String account;
        public String entName;
        public long bizId;
        public long entId;
        public String bizName;
        public String interCode;
        public String mobile;
    }
}
