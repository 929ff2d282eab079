/*
 * Receives a payment's integer result code and a JSON object of details.
 */
package com.meituan.android.bizpaysdk.adapter;

import org.json.JSONObject;

public interface BizPayResultCallback {
    void onResult(int resultCode, JSONObject response);
}
