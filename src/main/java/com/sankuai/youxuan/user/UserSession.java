/*
 * Reads and clears the signed-in user's token and id through UserStorage, turning failures into
 * fixed fallbacks: "" for strings, false for the login check, and 0 for the id. A single shared
 * instance is reached through getInstance.
 */
package com.sankuai.youxuan.user;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserSession {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-5527479775623698610L);
    }

    /**
     * INSTANCE is built when InstanceHolder is first initialised, which the JVM does once and
     * thread-safely on first access.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final UserSession INSTANCE = new UserSession();

        public static UserSession getInstance() {
            return INSTANCE;
        }
    }

    public static UserSession getInstance() {
        ChangeQuickRedirect changeQuickRedirect = UserSession.changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3833880) ? (UserSession) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3833880) : InstanceHolder.getInstance();
    }

    public UserSession() {
    }

    public String getToken() {
        ChangeQuickRedirect changeQuickRedirect = UserSession.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15296311)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15296311);
        }
        try {
            return UserStorage.getString("token");
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * True only for a non-empty stored token. A missing key reads as "" and gives false, as does
     * any exception.
     */
    public Boolean isLoggedIn() {
        ChangeQuickRedirect changeQuickRedirect = UserSession.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4201075)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4201075);
        }
        try {
            return Boolean.valueOf(TextUtils.isEmpty(UserStorage.getString("token")) ^ true);
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    /**
     * Parses the stored text. An empty value (missing or after logout) or non-numeric text throws
     * NumberFormatException and yields 0. For example, "123" gives 123 and "abc" gives 0.
     */
    public long getUserId() {
        ChangeQuickRedirect changeQuickRedirect = UserSession.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6323105)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6323105)).longValue();
        }
        try {
            return Long.parseLong(UserStorage.getString("userId"));
        } catch (Exception unused) {
            return 0L;
        }
    }

    /**
     * Returns the raw stored text, so callers get "" rather than 0 when no id is stored.
     */
    public String getUserIdText() {
        ChangeQuickRedirect changeQuickRedirect = UserSession.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12466165)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12466165);
        }
        try {
            return UserStorage.getString("userId");
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Overwrites the three keys with "" instead of deleting them. Afterwards isLoggedIn is false,
     * getUserId is 0 and getToken is "".
     */
    public void logout() {
        ChangeQuickRedirect changeQuickRedirect = UserSession.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5980180)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5980180);
            return;
        }
        UserStorage.putString("token", "");
        UserStorage.putString("userId", "");
        UserStorage.putString("userName", "");
    }
}
