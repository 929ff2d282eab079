/*
 * Exposes the cashier success, failure and cancel result codes as plain int constants, each read
 * once from the matching CashierResultValue constant when the class is first loaded, so callers
 * can compare codes without depending on the model type.
 */
package com.meituan.android.bizpaysdk.adapter;

import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 *
 *  resultSuccess:        成功
 *  resultFailed:         失败
 *  resultCanceled:       取消
 *
 */
public final class CashierResultCodes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int resultSuccess;
    public final static int resultFailed;
    public final static int resultCanceled;

    static {
        Paladin.record(-86679641059056909L);
        resultSuccess = CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS.getResultCode();
        resultFailed = CashierResultValue.CASHIER_RESULT_VALUE_FAILED.getResultCode();
        resultCanceled = CashierResultValue.CASHIER_RESULT_VALUE_CANCELED.getResultCode();
    }
}
