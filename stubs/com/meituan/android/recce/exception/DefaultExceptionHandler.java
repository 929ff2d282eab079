// Stand-in for the Recce runtime's DefaultExceptionHandler: logs what no app handler takes.
package com.meituan.android.recce.exception;

import android.util.Log;

public class DefaultExceptionHandler implements RecceExceptionHandler {
    @Override
    public void handleException(int errorCode, String errorName, Throwable error) {
        Log.e("Recce", errorCode + " " + errorName, error);
    }

    @Override
    public void handleNotifyError(int code, String message, String extraData) {
        Log.e("Recce", code + " " + message + " " + extraData);
    }
}
