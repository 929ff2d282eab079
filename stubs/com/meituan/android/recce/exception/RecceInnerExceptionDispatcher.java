// Stand-in for the Recce runtime's inner exception dispatcher: hands runtime errors to the
// bundle's exception handler.
package com.meituan.android.recce.exception;

import com.meituan.android.recce.context.RecceContext;

import java.util.Map;

public class RecceInnerExceptionDispatcher {
    private final RecceContext context;

    public RecceInnerExceptionDispatcher(RecceContext context) {
        this.context = context;
    }

    public void handleException(RecceException exception, Throwable throwable) {
        handleException(exception, throwable, null);
    }

    public void handleException(RecceException exception, Throwable throwable, Map<String, Object> data) {
        RecceExceptionHandler handler = context == null ? null : context.getExceptionHandler();
        if (handler != null) {
            handler.handleException(exception.getCode(), exception.name(), throwable);
        }
    }
}
