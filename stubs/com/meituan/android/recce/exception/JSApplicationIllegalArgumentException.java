// Stand-in for the Recce runtime's JSApplicationIllegalArgumentException: a bad value from a bundle.
package com.meituan.android.recce.exception;

public class JSApplicationIllegalArgumentException extends IllegalArgumentException {
    public JSApplicationIllegalArgumentException(String message) {
        super(message);
    }
}
