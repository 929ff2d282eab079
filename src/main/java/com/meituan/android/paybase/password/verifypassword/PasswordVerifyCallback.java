package com.meituan.android.paybase.password.verifypassword;

/**
 * How the host activity reports a failed password check back to the password screen.
 */
public interface PasswordVerifyCallback {
    /** True when the screen handled the error itself; false leaves the message to the host. */
    boolean onPasswordError(Exception e);
}
