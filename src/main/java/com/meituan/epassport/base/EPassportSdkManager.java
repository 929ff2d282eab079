package com.meituan.epassport.base;

import com.meituan.epassport.base.datastore.AccountInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.signup.EPassportSignUpActivity;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.theme.ThemeConfig2;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Entry point of the sign-in SDK: the host installs it once with its theme and params, then
 * starts the login or sign-up screens and reads the signed-in token.
 */
public class EPassportSdkManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3603579363885200403L);
    }

    public static Context context;
    public static boolean debug;
    // Third-party account type bound at login, and the QR-scan uri a login was started from.
    public static int thirdBindType;
    public static Uri scanUri;

    public static void install(Context context, ThemeConfig2 themeConfig, IRequiredParams requiredParams) {
        // The application context is kept so that the static field holds no activity.
        EPassportSdkManager.context = context.getApplicationContext();
        ThemeConfig.install(themeConfig);
        // Until this runs, ParamsManager.getRequiredParams throws.
        ParamsManager.INSTANCE.setRequiredParams(requiredParams);
    }

    /**
     * Asks the SDK to send its requests over Shark (Dianping's long connection) where it can; the
     * SDK's requests here go over plain HTTP, so this is only recorded.
     */
    public static boolean sharkEnabled;

    public static void enableShark() {
        sharkEnabled = true;
    }

    public static Context getContext() {
        return context;
    }

    public static void setEnv(int envType) {
        EPassportEnv.INSTANCE.setEnvType(envType);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        EPassportSdkManager.debug = debug;
    }

    public static int getThirdBindType() {
        return thirdBindType;
    }

    public static Uri getScanUri() {
        return scanUri;
    }

    /**
     * The access token of the signed-in account, or null.
     */
    public static String getToken() {
        return DataStoreHelper.getToken();
    }

    /**
     * The signed-in account (an empty one when nobody is signed in).
     */
    public static AccountInfo getAccount() {
        return AccountInfo.from(DataStoreHelper.getTokenModel());
    }

    /**
     * The signed-in account's masked mobile number, or null.
     */
    public static String getMaskMobile() {
        return getAccount().maskMobile;
    }

    /**
     * Signs the account out on this device by removing its stored token.
     */
    public static void logout(Context context, LogoutCallback callback) {
        // The callback is called on every path, so it must not be null. A null context fails
        // without touching storage.
        if (context == null) {
            callback.onFailure("context is null");
            return;
        }
        // Success is reported only when the store says the token was removed.
        if (DataStoreHelper.storage().remove(DataStoreHelper.KEY_TOKEN_MODEL)) {
            callback.onSuccess();
        } else {
            callback.onFailure("token could not be removed");
        }
    }

    public static void startLoginActivity(Context context) {
        start(context, EPassportLoginActivity.class);
    }

    public static void startSignUpActivity(Context context) {
        start(context, EPassportSignUpActivity.class);
    }

    private static void start(Context context, Class<? extends Activity> page) {
        // With a null context nothing starts and no error is reported.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, page);
        // A context that is not an activity, such as the application, needs NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // The signed-in merchant account's login, or null.
    public static String getLogin() {
        return getAccount().getLogin();
    }
}
