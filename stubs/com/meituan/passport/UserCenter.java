// Stand-in for Meituan passport's user center (outside code): the signed-in user as stored in
// the app's preferences ("passport_user"); nobody is signed in until a user is stored there.
package com.meituan.passport;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.passport.pojo.User;

import rx.Observable;
import rx.subjects.PublishSubject;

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
        user.avatarurl = prefs.getString("avatarurl", null);
        user.mobile = prefs.getString("mobile", null);
        return user;
    }

    public enum LoginEventType {
        login, update, logout
    }

    /** A change of the signed-in user. */
    public static class LoginEvent {
        public final LoginEventType type;
        public final User user;

        public LoginEvent(LoginEventType type, User user) {
            this.type = type;
            this.user = user;
        }
    }

    private static final PublishSubject<LoginEvent> EVENTS = PublishSubject.create();

    /** Login, update and logout events from now on. */
    public Observable<LoginEvent> loginEventObservable() {
        return EVENTS;
    }

    /** Stores the signed-in user and announces the login. */
    public void loginSuccess(User user, int loginType) {
        prefs.edit().putLong("id", user.id).putString("username", user.username).putString("token", user.token)
                .putString("avatarurl", user.avatarurl).putString("mobile", user.mobile).putInt("loginType", loginType).commit();
        EVENTS.onNext(new LoginEvent(LoginEventType.login, getUser()));
    }

    /** Removes the signed-in user and announces the logout. */
    public void logout() {
        prefs.edit().clear().commit();
        EVENTS.onNext(new LoginEvent(LoginEventType.logout, null));
    }
}
