/*
 * Turns raw API responses into RxJava streams and handles the account-change checks that follow a
 * login. flatMapResponse, which apiResponseTransformer wraps, maps each response through
 * toApiObservable. A success status becomes a one-item Observable, and a failure becomes an error
 * carrying a ServerException enriched from the response data. The handle methods check a login,
 * password or mobile-switch result; when an account change is required, they save the token and
 * open the change-info or change-password page. They return false when the caller should stop, or
 * when the host activity is not usable. They return true when the caller should carry on with the
 * result.
 */
package com.meituan.epassport.base.rx;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.DialogLauncher;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.manage.PageManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityView;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.LogUtils;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class ResponseRxHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Use this with compose() on a stream of responses, so that each failure status turns into an
     * onError with a ServerException.
     */
    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> apiResponseTransformer() {
        return new Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>>() {
            @Override
            public Observable<EPassportApiResponse<T>> call(Observable<EPassportApiResponse<T>> epassportApiResponseObservable) {
                return flatMapResponse(epassportApiResponseObservable);
            }
        };
    }

    static {
        Paladin.record(7809721126132570260L);
    }

    public static boolean handleLoginResponse(final ActivityView activityView, EPassportApiResponse<TokenBaseModel> response, final Action1<TokenBaseModel> callback) {
        Object[] params = {activityView, response, callback};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 1945159)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 1945159)).booleanValue();
        } else if (activityView == null || ActivityUtils.isInvalid(activityView.getHostActivity())) {
            return false;
        } else {
            // A missing response or missing data gives true, because there are no need-change
            // flags to act on.
            if (response == null || response.getData() == null) {
                return true;
            }
            return handleLoginModel(activityView, response.getData(), callback);
        }
    }

    /**
     * Precondition: activityView must be non-null and its host activity valid whenever a change is
     * required, because this method does not check either itself; the response wrappers check both
     * before calling it.
     */
    public static boolean handleLoginModel(final ActivityView activityView, TokenBaseModel model, final Action1<TokenBaseModel> callback) {
        Object[] params = {activityView, model, callback};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 2736448)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 2736448)).booleanValue();
        }
        boolean toNeedChangeActivity = false;
        // Reading through the negation, toNeedChangeActivity becomes true only when the model and
        // its need-change object both exist and at least one of contact, name, login or repetition
        // is set. For example, needChangeName=true with the other three false opens the page. The
        // password flag is not part of this test.
        if (!(model == null || model.getNeedChange() == null || (!model.getNeedChange().isNeedChangeContact() && !model.getNeedChange().isNeedChangeName() && !model.getNeedChange().isNeedChangeLogin() && !model.getNeedChange().isNeedChangeRepetition()))) {
            toNeedChangeActivity = true;
        }
        if (toNeedChangeActivity) {
            activityView.initView();
            // The token model is saved even though the caller receives false here.
            DataStoreHelper.saveTokenModel(model);
            Bundle args = new Bundle();
            // The whole model is handed to the change-info page as a Serializable under the key
            // "user".
            args.putSerializable("user", model);
            try {
                // callback::call adapts the Action1 to the listener type that DialogLauncher
                // expects, so the caller's callback gets the result of the change page.
                DialogLauncher.show(activityView.getHostActivity().getSupportFragmentManager(), PageManager.getInstance().getChangeInfoPage(), callback::call, args);
            } catch (EpassportException e) {
                e.printStackTrace();
            }
            // This returns false both when the page opens and when DialogLauncher throws, so a
            // launch failure still stops the caller. handlePasswordModel returns true in that case
            // instead.
            return false;
        }
        return true;
    }

    public static boolean handlePasswordResponse(final ActivityView activityView, EPassportApiResponse<TokenBaseModel> response, final Action1<TokenBaseModel> callback) {
        Object[] params = {activityView, response, callback};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 11214858)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 11214858)).booleanValue();
        } else if (activityView == null || ActivityUtils.isInvalid(activityView.getHostActivity())) {
            return false;
        } else {
            if (response == null || response.getData() == null) {
                return true;
            }
            return handlePasswordModel(activityView, response.getData(), callback);
        }
    }

    public static boolean handlePasswordModel(final ActivityView activityView, TokenBaseModel model, final Action1<TokenBaseModel> callback) {
        Object[] params = {activityView, model, callback};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 10388164)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 10388164)).booleanValue();
        } else if (activityView == null || ActivityUtils.isInvalid(activityView.getHostActivity())) {
            return false;
        } else if (model == null || model.getNeedChange() == null || model.getNeedChange() == null || !model.getNeedChange().isNeedChangePassword()) {
            return true;
        } else {
            activityView.initView();
            DataStoreHelper.saveTokenModel(model);
            try {
                // The change-password page is opened with no arguments, unlike the change-info
                // page.
                DialogLauncher.show(activityView.getHostActivity().getSupportFragmentManager(), PageManager.getInstance().getChangePasswordPage(), callback::call, null);
                return false;
            } catch (EpassportException e2) {
                // If the page cannot be launched, the result is true, so the login continues as if
                // no password change had been needed.
                return true;
            }
        }
    }

    /**
     * Emits the value once, then completes. An exception thrown by the subscriber's onNext or
     * onCompleted is passed to its onError instead of escaping.
     */
    public static void emitValue(Object value, Subscriber subscriber) {
        Object[] params = {value, subscriber};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 11081334)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 11081334);
            return;
        }
        try {
            subscriber.onNext(value);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Precondition: response must be non-null, because it is read for logging before any check. A
     * success status is re-emitted unchanged, and any other status becomes Observable.error with a
     * ServerException.
     */
    public static Observable toApiObservable(EPassportApiResponse response) {
        Object[] params = {response};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 1005604)) {
            return (Observable) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 1005604);
        }
        LogUtils.e("RxTransformer", "response code:" + response.getStatusCode() + " ,response message:" + response.getStatusMessage("null"));
        if (response.isSuccess()) {
            return createObservable(response);
        }
        // The server message is used when one is present; otherwise getStatusMessage gets the
        // localized data-load error string as its fallback.
        ServerException exception = new ServerException(response.getStatusCode(), response.getStatusMessage(ResourceUtils.getString(R.string.epassport_error_data_load)));
        if (response.getData() != null) {
            // The two instanceof checks are independent, so data that is both a TokenBaseModel and
            // a DataBaseModel gets both enrichments. Data of neither type leaves the request code
            // unset.
            if (response.getData() instanceof TokenBaseModel) {
                TokenBaseModel data = (TokenBaseModel) response.getData();
                // The masked mobile is copied only when bizAcct exists and the masked value is not
                // empty.
                if (!(data == null || data.getBizAcct() == null || TextUtils.isEmpty(data.getBizAcct().getMaskMobile()))) {
                    exception.setMaskMobile(data.getBizAcct().getMaskMobile());
                }
            }
            if (response.getData() instanceof DataBaseModel) {
                DataBaseModel data2 = (DataBaseModel) response.getData();
                if (data2 != null) {
                    exception.setExceptionData(data2);
                    if (data2.getNeedVerity() != null) {
                        if (!TextUtils.isEmpty(data2.getNeedVerity().getVerifyRequestCode())) {
                            // The same verify request code is stored as both the request code and
                            // the captcha token.
                            exception.setRequestCode(data2.getNeedVerity().getVerifyRequestCode());
                            exception.setCaptchaToken(data2.getNeedVerity().getVerifyRequestCode());
                        }
                        exception.setVerifyType(data2.getNeedVerity().getVerifyType());
                        exception.setSecondVerify(data2.getNeedVerity().isSecondVerify());
                        exception.setTicket(data2.getTicket());
                    } else {
                        // Without verification info, the request code is set explicitly to an
                        // empty string.
                        exception.setRequestCode("");
                    }
                }
            }
        } else {
            exception.setRequestCode("");
        }
        return Observable.error(exception);
    }

    /**
     * The data is passed where a TokenBaseModel is expected, so a mobile-switch result goes
     * through the same need-change checks as a normal login.
     */
    public static boolean handleMobileSwitchResponse(final ActivityView activityView, EPassportApiResponse<MobileSwitchResponse> response, final Action1<TokenBaseModel> callback) {
        Object[] params = {activityView, response, callback};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 8617073)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 8617073)).booleanValue();
        } else if (activityView == null || ActivityUtils.isInvalid(activityView.getHostActivity())) {
            return false;
        } else {
            if (response == null || response.getData() == null) {
                return true;
            }
            return handleLoginModel(activityView, response.getData(), callback);
        }
    }

    /**
     * This is like handleMobileSwitchResponse, but the data goes through the password check
     * instead of the change-info check.
     */
    public static boolean handleMobileSwitchPasswordResponse(final ActivityView activityView, EPassportApiResponse<MobileSwitchResponse> response, final Action1<TokenBaseModel> callback) {
        Object[] params = {activityView, response, callback};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 8020404)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 8020404)).booleanValue();
        } else if (activityView == null || ActivityUtils.isInvalid(activityView.getHostActivity())) {
            return false;
        } else {
            if (response == null || response.getData() == null) {
                return true;
            }
            return handlePasswordModel(activityView, response.getData(), callback);
        }
    }

    /**
     * The Observable is cold: nothing happens until a subscription, and each subscriber receives
     * the same object once, followed by completion.
     */
    public static <T> Observable<T> createObservable(final T o) {
        Object[] params = {o};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 12836990)) {
            return (Observable) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 12836990);
        }
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                ResponseRxHelper.emitValue(o, subscriber);
            }
        });
    }

    public static Observable flatMapResponse(Observable observable) {
        Object[] params = {observable};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 3271554)) {
            return (Observable) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 3271554);
        }
        // Each response is replaced by a one-item or an error Observable, so the first failure
        // status ends the flattened stream with onError.
        return observable.flatMap(new Func1<EPassportApiResponse, Observable>() {
            @Override
            public Observable call(EPassportApiResponse responseBody) {
                return ResponseRxHelper.toApiObservable(responseBody);
            }
        });
    }
}
