/*
 * Shows a fingerprint prompt, runs authentication through a manager built from the serialized
 * "param" extra, and finishes with a result code that tells the caller how it ended.
 * Authentication starts in onCreate or onResume when no manager exists or the current one reports
 * canceled, and onPause clears the resumed flag and cancels it. Manager callbacks go through
 * static helpers to the finish methods: success returns 10 with a verifyResult map, verify failure
 * 13, sensor or start error 18, cancel 12, missing param 17. A rejected finger keeps the page open
 * with a retry hint, and each finish path logs an analytics event first.
 */
package com.meituan.android.paybase.fingerprint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.activity.PayBaseActivity2;
import com.meituan.android.paybase.common.utils.anim.PayAnimationUtils;
import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;
import com.meituan.android.paybase.fingerprint.manager.FingerprintAuthCallback;
import com.meituan.android.paybase.fingerprint.manager.FingerprintAuthManager;
import com.meituan.android.paybase.fingerprint.manager.FingerprintAuthManagerFactory;
import com.meituan.android.paybase.fingerprint.soter.sotercore.external.AuthSignatureResult;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;

public class OfflineVerifyFingerprintActivity extends PayBaseActivity2 {

    /**
     * Hot-patch hook: when PatchProxy reports a patch for a method's id, that method dispatches to
     * the patch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Registers this class with Paladin.
    static {
        Paladin.record(653500440846183335L);
    }

    /**
     * Built by startAuth and replaced on each restart; cancelAuth and isAuthCanceled read it.
     */
    public FingerprintAuthManager authManager;
    /**
     * Collects the entries returned under the verifyResult extra on success.
     */
    public HashMap<String, String> verifyParams;
    /**
     * Read from the intent in onCreate; a null value ends the activity with result 17.
     */
    public VerifyFingerprintParam param;
    /**
     * True from the end of onResume until onPause; the sensor-error and success callbacks act only
     * while it is set.
     */
    public boolean resumed;

    public TextView descText;
    public ImageView iconView;

    public OfflineVerifyFingerprintActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9678991)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9678991);
        } else {
            // Allocated here so onAuthSuccess has a map to fill.
            verifyParams = new HashMap<>();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7499543)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7499543);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.paybase__verify_fingerprint_activity));

        // A missing "param" extra finishes with result 17 before authentication starts, and the
        // return skips all further setup.
        if (getIntent() != null) {
            param = (VerifyFingerprintParam) getIntent().getSerializableExtra("param");
            if (param == null) {
                finishUploadKeyFail();
                return;
            }
        }

        // The null check must come first, because isAuthCanceled dereferences authManager. If
        // starting fails, the init error is logged and finishSensorError ends the activity with
        // result 18, logging its own event too.
        if (authManager == null || isAuthCanceled()) {
            if (!startAuth()) {
                Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                        getString(R.string.paybase__verify_fingerprint_init_error),
                        param.getScene(), String.valueOf(param.getProcess()));
                finishSensorError();
            }
        }

        // Hides the action bar and sets the window background before the views are bound.
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.color.paybase__toast_background_color);
        initViews();

        // Logged only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                    getString(R.string.paybase__verify_fingerprint_enter),
                    param.getScene(), String.valueOf(param.getProcess()));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14564956)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14564956);
            return;
        }
        // Restarts authentication after onPause cancelled it, provided the manager then reports
        // canceled; on first launch onCreate has already created one.
        if (authManager == null || isAuthCanceled()) {
            if (!startAuth()) {
                Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                        getString(R.string.paybase__verify_fingerprint_init_error),
                        param.getScene(), String.valueOf(param.getProcess()));
                finishSensorError();
            }
        }
        // Set only after startAuth returns, so gated callbacks are ignored until this point.
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7006725)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7006725);
            return;
        }
        // Cleared before cancelAuth, so sensor-error or success callbacks delivered from here on
        // are ignored instead of finishing a paused screen.
        resumed = false;
        cancelAuth();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3827229)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3827229);
            return;
        }
        Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                getString(R.string.paybase__btn_cancel),
                param.getScene(), String.valueOf(param.getProcess()));
        // Same code 12 as finishCancel but with no data intent; super.onBackPressed then closes
        // the activity.
        setResult(12);
        super.onBackPressed();
    }

    public final void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4937668)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4937668);
            return;
        }
        iconView = (ImageView) findViewById(R.id.fingerprint_pay_icon);
        descText = (TextView) findViewById(R.id.fingerprint_pay_desc);
        TextView tipText = (TextView) findViewById(R.id.fingerprint_pay_tip);

        // The cancel button goes through CancelClickListener and handleCancelClick to
        // onCancelClicked, then finishCancel.
        findViewById(R.id.cancel).setOnClickListener(CancelClickListener.create(this));
        // Without param the layout's own texts remain. Title and description are replaced only by
        // non-empty values, while the tip line is shown with its text or hidden when that text is
        // empty.
        if (param != null) {
            TextView titleText = (TextView) findViewById(R.id.title);
            if (!TextUtils.isEmpty(param.getTitle())) {
                titleText.setText(param.getTitle());
            }
            if (!TextUtils.isEmpty(param.getSubTip())) {
                descText.setText(param.getSubTip());
            }
            if (!TextUtils.isEmpty(param.getTip())) {
                tipText.setText(param.getTip());
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The lint suppression covers FingerprintManager.AuthenticationResult, which exists only from
     * API 23.
     */
    @SuppressLint("NewApi")
    public final boolean startAuth() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 377371)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 377371);
        }

        // Each call builds a new manager for the param's process and scene, replacing any earlier
        // one.
        authManager = FingerprintAuthManagerFactory.create(new FingerprintAuthCallback() {

                    @Override
                    public void onSensorError() {
                        // Only while resumed: finishes with result 18, then logs the sensor-error
                        // event.
                        if (isActivityResumed(OfflineVerifyFingerprintActivity.this)) {
                            handleSensorError(OfflineVerifyFingerprintActivity.this);
                            Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                                    getString(R.string.paybase__verify_fingerprint_sensor_error),
                                    getParam(OfflineVerifyFingerprintActivity.this).getScene(),
                                    String.valueOf(getParam(OfflineVerifyFingerprintActivity.this).getProcess()));
                        }
                    }

                    // A rejected attempt keeps the page open and shows the retry hint, resumed or
                    // not.
                    @Override
                    public void onFail() {
                        handleTryAgain(OfflineVerifyFingerprintActivity.this);
                    }

                    // Ends with result 13 whether or not the activity is resumed.
                    @Override
                    public void onVerifyFailed() {
                        handleVerifyFail(OfflineVerifyFingerprintActivity.this);
                    }

                    @Override
                    public void onSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
                        // Passes null as the signature result, so the returned map carries only
                        // the success flag.
                        if (isActivityResumed(OfflineVerifyFingerprintActivity.this)) {
                            handleAuthSuccess(OfflineVerifyFingerprintActivity.this, null);
                        }
                    }
                }, param.getProcess(), param.getScene());
        // True only when the factory returned a manager and startAuthenticate accepted; a null
        // manager counts as failure.
        if (this.authManager != null && this.authManager.startAuthenticate()) {
            return true;
        }
        return false;
    }

    public final void showTryAgain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13403261)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13403261);
            return;
        }
        // Plays the error animation on the icon only if initViews has bound it.
        if (iconView != null) {
            PayAnimationUtils.playErrorAnimation(iconView);
        }
        // Replaces the description, including any subTip from initViews, with warning-coloured
        // retry text; the activity stays open for another attempt.
        descText.setText(R.string.paybase__fingerprint_try_again);
        descText.setTextColor(getResources().getColor(R.color.paybase__warning_text));
    }

    public final void onAuthSuccess(final AuthSignatureResult authJson) {
        if (PatchProxy.isSupport(new Object[]{authJson}, this, changeQuickRedirect, 7500504)) {
            PatchProxy.accessDispatch(new Object[]{authJson}, this, changeQuickRedirect, 7500504);
            return;
        }
        // With a signature result its JSON and signature are added; with null, as from
        // onSucceeded, the map holds only is_fingerprint_verify_ok = "1".
        if (authJson != null) {
            verifyParams.put("auth_json", authJson.getJson());
            verifyParams.put("auth_json_signature", authJson.getSignature());
        }
        verifyParams.put("is_fingerprint_verify_ok", "1");
        Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                getString(R.string.paybase__verify_fingerprint_success),
                param.getScene(), String.valueOf(param.getProcess()));
        Intent intent = new Intent();
        intent.putExtra("verifyResult", verifyParams);
        // Result 10 with the map under verifyResult signals a passed verification.
        setResult(10, intent);
        finish();
    }

    public final void finishVerifyFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11428554)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11428554);
            return;
        }
        Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                "fingerprintVerifyFail",
                param.getScene(), String.valueOf(param.getProcess()));
        // Result 13 with an empty data intent.
        setResult(13, new Intent());
        finish();
    }

    public final void finishUploadKeyFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5433078)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5433078);
            return;
        }
        // Only page and event are logged, since this runs from onCreate when param is null.
        Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                "onUpLoadKeyFail");
        // Result 17 with no data intent.
        setResult(17);
        finish();
    }

    public final void finishCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14358207)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14358207);
            return;
        }
        Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                getString(R.string.paybase__btn_cancel),
                param.getScene(), String.valueOf(param.getProcess()));
        // Result 12 with an empty data intent, unlike onBackPressed, which sends none.
        setResult(12, new Intent());
        finish();
    }

    public final void finishSensorError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3557664)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3557664);
            return;
        }
        Analytics.logLegacyEvent(getString(R.string.paybase__verify_fingerprint_page),
                "sensorError",
                param.getScene(), String.valueOf(param.getProcess()));
        // Result 18 with an empty data intent; reached on a start failure or a sensor error while
        // resumed.
        setResult(18, new Intent());
        finish();
    }

    /**
     * Private, so it is reached only through handleCancelClick from CancelClickListener.
     */
    private void onCancelClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5500682)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5500682);
            return;
        }
        finishCancel();
    }

    public final void cancelAuth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6126373)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6126373);
            return;
        }
        // Does nothing when no manager has been created yet.
        if (authManager != null) {
            authManager.cancel();
        }
    }

    public final boolean isAuthCanceled() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13180672)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13180672);
        }
        // Requires a non-null authManager; both callers test for null before calling this.
        return authManager.isCanceled();
    }

    /**
     * These static helpers take the activity explicitly so the anonymous callback and the listener
     * classes can reach its members.
     */
    public static boolean isActivityResumed(OfflineVerifyFingerprintActivity activity) {
        return activity.resumed;
    }

    public static void handleAuthSuccess(OfflineVerifyFingerprintActivity activity, AuthSignatureResult result) {
        activity.onAuthSuccess(result);
    }

    public static void handleTryAgain(OfflineVerifyFingerprintActivity activity) {
        activity.showTryAgain();
    }

    public static void handleSensorError(OfflineVerifyFingerprintActivity activity) {
        activity.finishSensorError();
    }

    public static VerifyFingerprintParam getParam(OfflineVerifyFingerprintActivity activity) {
        return activity.param;
    }

    public static void handleVerifyFail(OfflineVerifyFingerprintActivity activity) {
        activity.finishVerifyFail();
    }

    /**
     * Gives CancelClickListener access to the private onCancelClicked.
     */
    public static void handleCancelClick(OfflineVerifyFingerprintActivity activity, View view) {
        activity.onCancelClicked(view);
    }
}
