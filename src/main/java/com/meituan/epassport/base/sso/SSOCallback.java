/*
 * Receives an SSO login outcome: the ssoid on success, or a cancel.
 */
package com.meituan.epassport.base.sso;

public interface SSOCallback {

    void onSsoIdReceived(String ssoId);

    void onSsoCancelled();
}
