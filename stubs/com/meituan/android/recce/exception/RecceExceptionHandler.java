// Stand-in for the Recce runtime's RecceExceptionHandler: the host app's listener for runtime
// errors and business errors a bundle notifies.
package com.meituan.android.recce.exception;

public interface RecceExceptionHandler {
    void handleException(int errorCode, String errorName, Throwable error);

    void handleNotifyError(int code, String message, String extraData);
}
