package com.meituan.android.paybase.common.utils;

/**
 * Events of the pay password keyboard: cancel, the forgot-password link, and whether the owner is
 * busy (then input is not taken).
 */
public interface KeyboardListener {
    void onCancel();

    void onForgotPassword();

    boolean isBusy();
}
