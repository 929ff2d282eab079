/*
 * Carries one event from the cashier page with its session, pay type and page version. The error
 * arrives as text in errorMsg; errorType holds the structured form and is set separately.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * An event the cashier page sends to the SDK (e.g. FMP_LOADED); errorMsg holds an ErrorType as JSON.
 */
public class BizPayEventNotify {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2606350431944961137L);
    }

    public String event;
    public String sessionId;
    public String errorMsg;
    public String payType;
    public String pageVersion;
    /**
     * Transient, so Java serialisation and Gson's default rules skip it; it is filled only through
     * setErrorType.
     */
    public transient ErrorType errorType;

    public static class ErrorType {
        public String type;
        public String code;
        public String message;
    }

    public String getEvent() {
        return event;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
