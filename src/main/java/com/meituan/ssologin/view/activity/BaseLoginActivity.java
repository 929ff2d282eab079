package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.TgcManager;
import com.meituan.ssologin.utils.business.CookieHelper;
import com.meituan.ssologin.utils.business.LoginResultNotifier;

import org.json.JSONObject;

/**
 * The login screens SsoClient.startLoginActivity opens for a result. A finished login comes back
 * to the screen as "login_result" (LoginUtils.toJson); the screen keeps the ticket, writes its
 * cookie, tells LoginResultNotifier and returns the result to its caller.
 */
public abstract class BaseLoginActivity extends ThemedActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_LOGIN_RESULT = "login_result";

    static {
        com.meituan.android.paladin.Paladin.record(-3090731513212374907L);
    }

    /**
     * Brings the running login screen of class cls to the top with the login result.
     */
    public static void deliverTo(Activity activity, Class<? extends BaseLoginActivity> cls, String loginInfo) {
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_LOGIN_RESULT, loginInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String loginInfo = intent.getStringExtra(KEY_LOGIN_RESULT);
        if (!TextUtils.isEmpty(loginInfo)) {
            finishWithLoginResult(loginInfo);
        }
    }

    public void finishWithLoginResult(String loginInfo) {
        try {
            JSONObject json = new JSONObject(loginInfo);
            String tgc = json.optString("tgc");
            if (!TextUtils.isEmpty(tgc)) {
                TgcManager.getInstance().saveTgc(tgc);
                CookieHelper.getInstance().setSsoCookie(json.optLong("tgcCookieExpireTime"), json.optString("tgcCookieName"), tgc);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        LoginResultNotifier.getInstance().notifyLoginSuccess(loginInfo);
        Intent data = new Intent();
        data.putExtra(KEY_LOGIN_RESULT, loginInfo);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
