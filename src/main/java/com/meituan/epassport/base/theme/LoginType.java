package com.meituan.epassport.base.theme;

/**
 * Which login pages the login screen offers, in tab order.
 */
public enum LoginType {
    /**
     * ACCOUNT_MOBILE puts the account page first, MOBILE_ACCOUNT the phone page first.
     */
    ACCOUNT_MOBILE,
    MOBILE_ACCOUNT,
    /**
     * MOBILE and ACCOUNT each offer a single page.
     */
    MOBILE,
    ACCOUNT
}
