// Stand-in for the Recce bridge's RecceCallback: the answer path of a bridge call.
package com.meituan.android.recce.bridge;

public interface RecceCallback {
    void onSuccess(Object result);

    void onFail(String message);
}
