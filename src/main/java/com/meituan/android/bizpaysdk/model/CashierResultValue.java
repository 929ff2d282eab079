/*
 * Pairs each outcome with a numeric code from 0 to 3 and a short name, which
 * CashierResult.toString prints.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Outcome of one cashier run; the code is also the activity result code the cashier sets.
 */
public enum CashierResultValue {
    CASHIER_RESULT_VALUE_UNKNOWN(0, "unknown"),
    CASHIER_RESULT_VALUE_SUCCESS(1, "success"),
    CASHIER_RESULT_VALUE_FAILED(2, "fail"),
    CASHIER_RESULT_VALUE_CANCELED(3, "cancel");

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-5316470935263174823L);
    }

    /**
     * Distinct per constant: 0 unknown, 1 success, 2 fail, 3 cancel.
     */
    private final int resultCode;
    private final String resultName;

    CashierResultValue(int resultCode, String resultName) {
        this.resultCode = resultCode;
        this.resultName = resultName;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultName() {
        return resultName;
    }
}
