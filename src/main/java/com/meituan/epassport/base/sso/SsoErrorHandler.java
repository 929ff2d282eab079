/*
 * Turns a server error that asks for SSO into an SSO prompt followed by a retry. handleSsoRequired
 * always returns an error Observable, so the original request still fails. Only for error code
 * 2034 from a valid activity does it first open SSOFragment. When an ssoid arrives, the callback
 * adds it and any ticket from the exception data to the same params map, then passes that map to
 * action to send the request again.
 */
package com.meituan.epassport.base.sso;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.LogUtils;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class SsoErrorHandler {

    public static <T> Observable<EPassportApiResponse<T>> handleSsoRequired(
            FragmentActivity activity, Throwable throwable, Map<String, String> params, Action1<Map<String, String>> action
    ) {
        // Invalid activities and errors that are not ServerException pass through unchanged.
        if(ActivityUtils.isInvalid(activity)){
            return Observable.error(throwable);
        }
        if (!(throwable instanceof ServerException)) {
            return Observable.error(throwable);
        }

        ServerException serverException = ((ServerException) throwable);

        if (serverException.getErrorCode() != 2034/*SSO required*/) {
            return Observable.error(serverException);
        }

        // 2034 => 需要拉取Sso
        showSsoDialog(activity.getSupportFragmentManager(), serverException, params, action);
        return Observable.error(serverException);//避免正常走返回
    }

    public static void showSsoDialog(FragmentManager fm, ServerException serverException, Map<String, String> params, Action1<Map<String, String>> action) {

        SSOFragment ssoFragment = new SSOFragment();

        SSOCallback callback2 = new SSOCallback() {
            @Override
            public void onSsoIdReceived(String ssoId) {
                // The caller's map is changed in place, so params {mobile} become {mobile, ssoId,
                // ticket} when the exception data holds a non-empty ticket.
                params.put("ssoId", ssoId);
                DataBaseModel dataBaseModel = serverException.getExceptionData();
                if (dataBaseModel != null) {
                    String ticket = dataBaseModel.getTicket();
                    if (!TextUtils.isEmpty(ticket)) {
                        params.put("ticket", ticket);
                    }
                }
                // With a null action the values are only recorded and nothing is sent again.
                if (action != null) {
                    action.call(params);
                }
            }

            // Cancelling leaves params untouched and triggers no retry.
            @Override
            public void onSsoCancelled() {

            }
        };

        ssoFragment.setCallback(callback2);

        try {
            // Pending transactions run first so that a fragment just added under the "sso" tag is
            // found and removed, leaving a single SSO dialog.
            fm.executePendingTransactions();
            Fragment prev = fm.findFragmentByTag("sso");
            if (prev != null) {
                android.support.v4.app.FragmentTransaction mFragmentTransaction = fm.beginTransaction();
                mFragmentTransaction.remove(prev).commit();
            }

            ssoFragment.show(fm, "sso");
        } catch (Exception e) {
            // Any failure while swapping or showing the fragment is only logged, and no dialog
            // appears.
            LogUtils.logError("sso", e);
        }
    }
}
