// Stand-in for Meituan passport's user center (outside code): the signed-in user as stored in
// the app's preferences ("passport_user"); nobody is signed in until a user is stored there.
package com.meituan.passport;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.passport.pojo.User;

public class UserCenter {
    private final SharedPreferences prefs;

    private UserCenter(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("passport_user", Context.MODE_PRIVATE);
    }

    public static UserCenter getInstance(Context context) {
        return new UserCenter(context);
    }

    public boolean isLogin() {
        return prefs.getString("token", null) != null;
    }

    /** How the user signed in; 0 when nobody is signed in. */
    public int getLoginType() {
        return prefs.getInt("loginType", 0);
    }

    public User getUser() {
        if (!isLogin()) {
            return null;
        }
        User user = new User();
        user.id = prefs.getLong("id", 0L);
        user.username = prefs.getString("username", null);
        user.token = prefs.getString("token", null);
        return user;
    }
}
