package com.meituan.ssologin;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The SSO server environment. All base URLs come from the system property "sso.baseUrl" (the
 * stand-in server in tests and at the start); the host type only picks the environment's name.
 */
public class SsoEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String BASE_URL_PROPERTY = "sso.baseUrl";

    static {
        com.meituan.android.paladin.Paladin.record(-3148803316245539457L);
    }

    /**
     * Production applies until setHostType picks something else.
     */
    public static SsoEnvironmentConfig currentEnvironment = new ProductionEnvironment();

    public static void setHostType(HostType hostType) {
        // null leaves the current environment unchanged.
        if (hostType == null) {
            return;
        }
        switch (hostType) {
            case PPE:
                currentEnvironment = new StagingEnvironment();
                break;
            case TEST:
                currentEnvironment = new TestEnvironment();
                break;
            case IT_TEST:
                currentEnvironment = new ItTestEnvironment();
                break;
            case DEV:
                currentEnvironment = new DevEnvironment();
                break;
            // PROD lands here, like any value without its own case.
            default:
                currentEnvironment = new ProductionEnvironment();
                break;
        }
    }

    public static SsoEnvironmentConfig getEnvironment() {
        return currentEnvironment;
    }

    /**
     * One environment: its name and the base URLs of the SSO and passport services.
     */
    public abstract static class SsoEnvironmentConfig {
        public abstract String getEnvName();

        /**
         * Base URL with a trailing slash, read from the setting on every call.
         */
        public String getBaseUrl() {
            // The property is read on every call, so a change to it takes effect without
            // rebuilding the environment.
            String url = System.getProperty(BASE_URL_PROPERTY);
            if (TextUtils.isEmpty(url)) {
                // An unset or empty property falls back to the local host.
                url = "http://127.0.0.1/";
            }
            return url.endsWith("/") ? url : url + "/";
        }

        public String getSsoBaseUrl() {
            // The SSO and passport services share one base URL here.
            return getBaseUrl();
        }

        public String getPassportBaseUrl() {
            return getBaseUrl();
        }

        /**
         * Host of the base URL; the ticket cookie is written for it.
         */
        public String getCookieDomain() {
            return Uri.parse(getBaseUrl()).getHost();
        }
    }

    public static class ProductionEnvironment extends SsoEnvironmentConfig {
        @Override
        public String getEnvName() {
            return "prod";
        }
    }

    public static class StagingEnvironment extends SsoEnvironmentConfig {
        @Override
        public String getEnvName() {
            return "staging";
        }
    }

    public static class TestEnvironment extends SsoEnvironmentConfig {
        @Override
        public String getEnvName() {
            return "test";
        }
    }

    public static class ItTestEnvironment extends SsoEnvironmentConfig {
        @Override
        public String getEnvName() {
            return "ittest";
        }
    }

    public static class DevEnvironment extends SsoEnvironmentConfig {
        @Override
        public String getEnvName() {
            return "dev";
        }
    }

    /**
     * The cookie host of the current environment.
     */
    public static class ClientInfoHolder {
        public static String getHost() {
            // The host follows whichever environment is current when this is called, not when the
            // class was loaded.
            return currentEnvironment.getCookieDomain();
        }
    }
}
