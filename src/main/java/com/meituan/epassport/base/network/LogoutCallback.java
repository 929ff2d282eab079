package com.meituan.epassport.base.network;

/**
 * Result of EPassportSdkManager.logout: onSuccess once the account is signed out, onFailure with
 * the reason otherwise.
 */
public interface LogoutCallback {
    void onSuccess();

    void onFailure(String reason);
}
