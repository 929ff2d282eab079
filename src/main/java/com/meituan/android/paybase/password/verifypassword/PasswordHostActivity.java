package com.meituan.android.paybase.password.verifypassword;

/**
 * An activity that hosts the password screens and checks the entered password with its server.
 */
public interface PasswordHostActivity {
    /**
     * A failed check is reported through callback.onPasswordError.
     */
    void verifyPassword(String password, PasswordVerifyCallback callback);
}
