/*
 * Callback receiving either the fetched CashierInfo or a Throwable on failure.
 */
package com.meituan.android.bizpaysdk.delegate;

import com.meituan.android.bizpaysdk.model.CashierInfo;

public interface CashierCallback {
    void onCashierInfo(CashierInfo cashierInfo);

    void onError(Throwable throwable);
}
