package com.meituan.ssologin;

/**
 * The SSO server environment a host app signs in against; SsoEnvironment maps each to its
 * environment config.
 */
public enum HostType {
    /**
     * PROD is reached through the default branch of SsoEnvironment.setHostType.
     */
    PROD,
    PPE,
    TEST,
    IT_TEST,
    DEV
}
