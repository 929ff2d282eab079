package com.meituan.ssologin;

import com.meituan.ssologin.entity.AccountInfo;

import java.util.List;

/**
 * Result of SsoClient.getAccountList: the accounts, or the server code and message.
 */
public interface AccountInfoCallback {
    void onSuccess(List<AccountInfo> accounts);

    void onFailed(int code, String msg);
}
