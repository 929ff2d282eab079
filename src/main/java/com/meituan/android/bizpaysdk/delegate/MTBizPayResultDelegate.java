package com.meituan.android.bizpaysdk.delegate;

import com.meituan.android.bizpaysdk.model.CashierResult;

/**
 * Receives the result of one pay.
 */
public interface MTBizPayResultDelegate {
    /**
     * This is also called on the caller's thread, before pay returns, when pay rejects its input
     * or runs before liteInit.
     */
    void mtBizPayResult(CashierResult cashierResult);
}
