/*
 * Persists three fields of a login reply under fixed keys in the SDK's preferences file, through
 * one lazily created instance. Nothing in this class reads them back.
 */
package com.meituan.ssologin.utils.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.utils.PreferenceUtils;

/**
 * Keeps the last login's ssoid, account and first login type in the SDK's preferences.
 */
public class LoginDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_SSOID = "key_login_ssoid";
    public static final String KEY_ACCOUNT = "key_login_account";
    public static final String KEY_FIRST_LOGIN_TYPE = "key_login_first_type";
    /**
     * Volatile together with the double-checked lock in getInstance, so at most one instance is
     * ever created and other threads see it fully built.
     */
    public static volatile LoginDataManager instance;

    static {
        com.meituan.android.paladin.Paladin.record(-1046386036404620087L);
    }

    public static LoginDataManager getInstance() {
        if (instance == null) {
            synchronized (LoginDataManager.class) {
                if (instance == null) {
                    instance = new LoginDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs non-null data, and PreferenceUtils.init must already have run, or all three writes are
     * dropped. A null field removes its key, because SharedPreferences treats putString with null
     * as a remove.
     */
    public void saveLoginData(LoginResponse.Data data) {
        PreferenceUtils.getInstance().putString(KEY_SSOID, data.getSsoid());
        PreferenceUtils.getInstance().putString(KEY_ACCOUNT, data.getAccount());
        PreferenceUtils.getInstance().putString(KEY_FIRST_LOGIN_TYPE, data.getFirstLoginType());
    }
}
