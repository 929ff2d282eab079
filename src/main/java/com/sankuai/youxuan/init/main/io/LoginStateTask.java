/*
 * Mirrors UserCenter login data into two places: the BizSingleton biz object (userId, token,
 * loginType) and the shared mainboard object. It sets the board's login flag from UserCenter and
 * subscribes to UserCenter login events. If a user is already logged in, it then copies that
 * user's fields in once.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;

import com.meituan.passport.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.singleton.BizSingleton;
import com.sankuai.youxuan.singleton.CitySingleton;

import rx.functions.Action1;

/**
 * 主要承载同步UserCenter与Singleton的登录信息
 **/

public class LoginStateTask extends com.meituan.android.aurora.g {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2913292944780608338L);
    }

    public LoginStateTask(String name) {
        super(name);
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 8156156)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 8156156);
            return;
        }
    }

    @Override
    public void b(final Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 2153501)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 2153501);
            return;
        }
        final com.dianping.mainboard.a_2 mainBoard = com.dianping.mainboard.a_2.a();
        CitySingleton.getCityController();
        UserCenter userCenter = UserCenter.getInstance(application);
        // Sets the board's login flag from UserCenter before any event arrives, so it matches the
        // state at startup.
        mainBoard.b(userCenter.isLogin());
        mainBoard.i(1);
        userCenter.loginEventObservable().subscribe(new Action1<UserCenter.LoginEvent>() {
            @Override
            public void call(UserCenter.LoginEvent event) {
                // Login and update events copy id, token and login type into the biz object, and
                // id, username, token, avatar URL and mobile into the board, then set the flag to
                // true. Logout resets ids and login type to -1 and the strings to "". Any other
                // event type changes nothing.
                if (UserCenter.LoginEventType.login.equals(event.type) || UserCenter.LoginEventType.update.equals(event.type)) {
                    BizSingleton.getBiz().userId = event.user.id;
                    BizSingleton.getBiz().token = event.user.token;
                    // Login type is read from UserCenter, not from the event.
                    BizSingleton.getBiz().loginType = UserCenter.getInstance(application).getLoginType();
                    mainBoard.m(event.user.id);
                    mainBoard.n(event.user.username);
                    mainBoard.k(event.user.token);
                    mainBoard.l(event.user.avatarurl);
                    mainBoard.h(event.user.mobile);
                    mainBoard.b(true);
                } else if (UserCenter.LoginEventType.logout.equals(event.type)) {
                    BizSingleton.getBiz().userId = -1;
                    BizSingleton.getBiz().token = "";
                    BizSingleton.getBiz().loginType = -1;
                    mainBoard.m(-1);
                    mainBoard.n("");
                    mainBoard.k("");
                    mainBoard.l("");
                    mainBoard.h("");
                    mainBoard.b(false);
                }
            }
        });
        // The listener acts only on events; this block copies the current user once so both stores
        // are filled at startup. The board's flag is not set again here because it was set from
        // isLogin above.
        if (UserCenter.getInstance(application).isLogin()) {
            mainBoard.m(UserCenter.getInstance(application).getUser().id);
            mainBoard.n(UserCenter.getInstance(application).getUser().username);
            mainBoard.k(UserCenter.getInstance(application).getUser().token);
            mainBoard.l(UserCenter.getInstance(application).getUser().avatarurl);
            mainBoard.h(UserCenter.getInstance(application).getUser().mobile);
            BizSingleton.getBiz().userId = UserCenter.getInstance(application).getUser().id;
            BizSingleton.getBiz().token = UserCenter.getInstance(application).getUser().token;
            BizSingleton.getBiz().loginType = UserCenter.getInstance(application).getLoginType();
        }
    }
}
