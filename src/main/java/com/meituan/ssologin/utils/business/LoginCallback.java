/*
 * Callback through which a successful login's result string is delivered.
 */
package com.meituan.ssologin.utils.business;

public interface LoginCallback {
    void onLoginSuccess(String str);
}
