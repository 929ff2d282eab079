/*
 * Receives a pay outcome as result, error message and extra-data strings.
 */
package com.meituan.android.bizpaysdk.delegate;

public interface PayResultListener {
    void onResult(String result, String errMsg, String extraData);
}
