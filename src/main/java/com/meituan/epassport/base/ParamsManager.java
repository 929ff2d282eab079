/*
 * Enum singleton that holds the IRequiredParams given at install, and a ParamsUpdater with the
 * latest UUID and params.
 */
package com.meituan.epassport.base;

/**
 * Holds the host's required params, and the latest params and UUID the requests were sent with.
 */
public enum ParamsManager {
    INSTANCE;

    public IRequiredParams requiredParams;
    public final ParamsUpdater paramsUpdater = new ParamsUpdater();

    public IRequiredParams getRequiredParams() {
        // Reading before install fails at once with a clear message instead of a later null
        // dereference.
        if (requiredParams == null) {
            throw new IllegalStateException("EPassportSdkManager.install has not been called");
        }
        return requiredParams;
    }

    public void setRequiredParams(IRequiredParams requiredParams) {
        this.requiredParams = requiredParams;
    }

    public ParamsUpdater getParamsUpdater() {
        return paramsUpdater;
    }

    public static class ParamsUpdater {
        /**
         * Both fields are volatile, so a value written on one thread is seen by reads on other
         * threads.
         */
        public volatile String uuid;
        public volatile String params;

        public void setUUID(String uuid) {
            this.uuid = uuid;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getUUID() {
            return uuid;
        }

        public String getParams() {
            return params;
        }
    }
}
