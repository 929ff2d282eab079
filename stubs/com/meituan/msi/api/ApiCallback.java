// Stand-in for the MSI bridge framework's result callback of custom APIs.
package com.meituan.msi.api;

public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
