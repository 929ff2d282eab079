package com.meituan.epassport.base.error;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

/**
 * Turns a request failure into an EpassportException: a server message is shown to the user, a
 * network failure gets a short notice, anything else only goes to the log.
 */
public class ErrorConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5286147011309722460L);
    }

    public static final ErrorConverter INSTANCE = new ErrorConverter();

    public static ErrorConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Null in gives null out. The checks run in order, and an existing EpassportException comes
     * back unchanged.
     */
    public EpassportException convert(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        if (throwable instanceof EpassportException) {
            return (EpassportException) throwable;
        }
        if (throwable instanceof ServerException) {
            return new EpassportException(((ServerException) throwable).getErrorMsg(), true);
        }
        if (throwable instanceof IOException) {
            // Every IOException gets this same notice, whatever its cause.
            return new EpassportException("网络异常，请稍后重试", true);
        }
        // String.valueOf turns a null message into the text "null". show is false, so it stays in
        // the log.
        return new EpassportException(String.valueOf(throwable.getMessage()), false);
    }
}
