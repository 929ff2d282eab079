/*
 * Holds what happened in one named step of a pay, filled in through the setters while the step
 * runs. AbTestManager keeps one instance per step and session and reads the error and result
 * fields back to answer queries about the pay.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * State of one step of a pay (check params, request cashier, load resources, result).
 */
public class MTBizPayStepInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(4422913557052168091L);
    }

    /**
     * Fixed at construction and used as the step's key in AbTestManager, so one name maps to one
     * instance per session.
     */
    public final String stepName;
    /**
     * Zero means the step had no error; AbTestManager treats any non-zero code as marking this
     * step as the latest failed one.
     */
    public int errorCode;
    public String exceptionType;
    public String errMessage;
    /**
     * Left null until a result is known; a non-null value here is what AbTestManager reports as
     * the pay result.
     */
    public String payResult;

    public MTBizPayStepInfo(String stepName) {
        this.stepName = stepName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
