package com.meituan.epassport.base.network;

/**
 * The EPassport environment. The server address is the Java system property epassport.baseUrl
 * (e.g. http://127.0.0.1:8080/); the env type (4 = production, others test) picks SSO hosts.
 */
public enum EPassportEnv {
    INSTANCE;

    public static final String BASE_URL_PROPERTY = "epassport.baseUrl";

    /**
     * Defaults to 4, which is production.
     */
    public int envType = 4;

    public int getEnvType() {
        return envType;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public String getBaseUrl() {
        // The property is read on every call, so changing it makes AuthApiClient build a new
        // client on its next use.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("system property " + BASE_URL_PROPERTY + " is not set");
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
