/*
 * Bundles a pay's outcome for the result delegate. The seven-argument constructor leaves extraData
 * null. Neither constructor sets cashierErrorCode or cashierErrorMsg, so they stay 0 and null
 * until assigned directly.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Result of one pay: ids of the trade, the outcome, its error code and message, the cashier type
 * (TRADITION_CASHIER or FLOATING_CASHIER) and the cashier's own error, if it gave one.
 */
public class CashierResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3760591728105947716L);
    }

    public String tradeNo;
    public String sessionId;
    public String payToken;
    public String resultMsg;
    public String cashierType;
    public CashierResultValue cashierResultValue;
    /**
     * The manager's own rejections use 600 for invalid params and 500 for a pay before
     * initialisation.
     */
    public long errorCode;
    public String extraData;
    public int cashierErrorCode;
    public String cashierErrorMsg;

    public CashierResult(String tradeNo, String sessionId, String payToken, String resultMsg, String cashierType,
                         CashierResultValue cashierResultValue, long errorCode) {
        // Chains to the full constructor so all fields are assigned in one place.
        this(tradeNo, sessionId, payToken, resultMsg, cashierType, cashierResultValue, errorCode, null);
    }

    public CashierResult(String tradeNo, String sessionId, String payToken, String resultMsg, String cashierType,
                         CashierResultValue cashierResultValue, long errorCode, String extraData) {
        this.tradeNo = tradeNo;
        this.sessionId = sessionId;
        this.payToken = payToken;
        this.resultMsg = resultMsg;
        this.cashierType = cashierType;
        this.cashierResultValue = cashierResultValue;
        this.errorCode = errorCode;
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        // Prints the outcome by its name, so CASHIER_RESULT_VALUE_FAILED shows as result=fail and
        // a null outcome as result=null; payToken is left out of the text.
        return "CashierResult{tradeNo=" + tradeNo + ", sessionId=" + sessionId + ", result="
                + (cashierResultValue == null ? null : cashierResultValue.getResultName()) + ", errorCode=" + errorCode
                + ", resultMsg=" + resultMsg + ", cashierType=" + cashierType + ", cashierErrorCode=" + cashierErrorCode
                + ", cashierErrorMsg=" + cashierErrorMsg + ", extraData=" + extraData + "}";
    }
}
