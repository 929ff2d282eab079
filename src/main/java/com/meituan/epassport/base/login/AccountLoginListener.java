/*
 * Callback for a password login: account, password, checked flag and security value.
 */
package com.meituan.epassport.base.login;

public interface AccountLoginListener {
    void onAccountLogin(String account, String password, boolean checked, int security);
}
