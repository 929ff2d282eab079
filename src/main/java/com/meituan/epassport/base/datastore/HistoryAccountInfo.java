package com.meituan.epassport.base.datastore;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * An account signed in with on this device; the password is kept only when the user asked to
 * remember it.
 */
@Keep
public class HistoryAccountInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2015917445711055918L);
    }

    /**
     * These field names are the JSON keys of the stored history. Renaming them makes entries saved
     * earlier load with null fields.
     */
    public String login;
    public String password;

    public HistoryAccountInfo(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
