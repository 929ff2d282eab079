/*
 * Every path returns Observable.error with the original throwable, so the caller's chain always
 * fails. Verification starts only for a ServerException that carries a non-empty request code
 * while the activity is still usable. Yoda's success callback writes both codes into the caller's
 * params map and passes the map to retry.
 */
package com.meituan.epassport.base;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * When the server asks for a verification (its answer carries a request code), runs Yoda's
 * verification and sends the request again with the request and response codes. The error still
 * goes on to the caller; the retry arrives through the action.
 */
public class VerifyErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1981728211434078494L);
    }

    public static <T> Observable<T> handleVerifyError(FragmentActivity activity, Throwable throwable,
                                                      Map<String, String> params, Action1<Map<String, String>> retry) {
        // Other errors and a dead activity skip verification and pass the error through unchanged.
        if (!(throwable instanceof ServerException) || ActivityUtils.isInvalid(activity)) {
            return Observable.error(throwable);
        }
        String requestCode = ((ServerException) throwable).getRequestCode();
        if (TextUtils.isEmpty(requestCode)) {
            return Observable.error(throwable);
        }
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                // The caller's map is changed in place, so the retried request carries both codes.
                params.put("requestCode", requestCode);
                params.put("responseCode", responseCode);
                // retry may be null; the codes are still written into the map.
                if (retry != null) {
                    retry.call(params);
                }
            }

            // Cancel and error start no retry; the caller has already received the error.
            @Override
            public void onCancel(String requestCode) {
            }

            @Override
            public void onError(String requestCode, Error error) {
            }
        }).startConfirm(requestCode);
        return Observable.error(throwable);
    }

    public static <T> Observable<T> handleError(FragmentActivity activity, Throwable throwable,
                                                Map<String, String> params, Action1<Map<String, String>> retry) {
        // Same as handleVerifyError with the same arguments.
        return handleVerifyError(activity, throwable, params, retry);
    }
}
