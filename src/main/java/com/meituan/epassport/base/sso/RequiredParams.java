/*
 * App id and app key that SSOFragment reads to configure its SSO client.
 */
package com.meituan.epassport.base.sso;

public interface RequiredParams {

    int getAppId();
    String getAppKey();
}
