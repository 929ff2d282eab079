// Stand-in for Meituan Yoda (com.meituan.android.yoda), the risk-control verification SDK:
// the result of one verification.
package com.meituan.android.yoda;

public interface YodaResponseListener {
    void onYodaResponse(String requestCode, String responseCode);

    void onCancel(String requestCode);
}
