/*
 * startAuthenticate resets the per-run state, creates a CancellationSignal and registers one
 * system callback. That callback filters events through the canceled flag and counts unrecognised
 * fingers before handing outcomes to FingerprintAuthCallback. cancel both sets the flag and
 * signals the system, so anything that arrives afterwards is dropped. One instance can be started
 * again: each start resets the flag and the count.
 */
package com.meituan.android.paybase.fingerprint.manager;

import android.annotation.SuppressLint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One fingerprint authentication on the system's FingerprintManager. A lockout from the system
 * ends verification, and so does the MAX_FAILED_ATTEMPTS-th unrecognised finger (the system's
 * own lockout count). Errors after cancel are not reported.
 */
@SuppressLint({"MissingPermission", "NewApi"})
public class FingerprintAuthManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    // On the fifth unrecognised finger in one run, verification ends.
    public static final int MAX_FAILED_ATTEMPTS = 5;

    static {
        Paladin.record(-2851497930656059283L);
    }

    public final FingerprintManager fingerprintManager;
    public final FingerprintAuthCallback callback;
    public final int process;
    public final String scene;
    public CancellationSignal cancellationSignal;
    // Checked first in every system callback; once set, no outcome reaches the callback.
    public boolean canceled;
    // Counts unrecognised fingers in the current run only; startAuthenticate sets it back to 0.
    public int failedAttempts;

    public FingerprintAuthManager(FingerprintManager fingerprintManager, FingerprintAuthCallback callback, int process,
                                  String scene) {
        this.fingerprintManager = fingerprintManager;
        this.callback = callback;
        this.process = process;
        this.scene = scene;
    }

    /** False when there is no sensor or no enrolled finger, or the system refuses to start. */
    public boolean startAuthenticate() {
        try {
            // With no manager, no sensor or no enrolled finger, it returns false without touching
            // any state.
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                    || !fingerprintManager.hasEnrolledFingerprints()) {
                return false;
            }
            canceled = false;
            failedAttempts = 0;
            cancellationSignal = new CancellationSignal();
            // No crypto object, flags 0 and a null handler, so the system delivers events on its
            // default handler.
            fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // A cancel error, or any error after cancel, is dropped, so a deliberate stop
                    // never reads as a sensor failure.
                    if (canceled || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        return;
                    }
                    // Both temporary and permanent lockout end verification; every other error is
                    // reported as a sensor error.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        callback.onVerifyFailed();
                    } else {
                        callback.onSensorError();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (canceled) {
                        return;
                    }
                    // Attempts 1 to 4 each report onFail; the 5th cancels and reports
                    // onVerifyFailed.
                    failedAttempts++;
                    if (failedAttempts >= MAX_FAILED_ATTEMPTS) {
                        // Cancel runs first so later system events, such as the cancel error, are
                        // ignored.
                        cancel();
                        callback.onVerifyFailed();
                    } else {
                        callback.onFail();
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (!canceled) {
                        callback.onSucceeded(result);
                    }
                }
            }, null);
            return true;
        } catch (Exception e) {
            // Any exception while starting is logged and reported as false, and the callback is
            // not called.
            Analytics.logException(e);
            return false;
        }
    }

    // Safe to call more than once or before a start; the signal is cleared so it is cancelled only
    // once.
    public void cancel() {
        canceled = true;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
