package com.meituan.android.paybase.fingerprint.manager;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Outcomes of one fingerprint authentication.
 */
public interface FingerprintAuthCallback {
    /** The sensor failed or cannot be used. */
    void onSensorError();

    /** A finger was not recognised; the user may try again. */
    void onFail();

    /** Too many failures: verification is over. */
    void onVerifyFailed();

    /**
     * Called when a finger matches, with the result as the system gives it.
     */
    void onSucceeded(FingerprintManager.AuthenticationResult authenticationResult);
}
