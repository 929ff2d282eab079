package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountPresenterImpl;
import com.meituan.epassport.manage.network.ManageApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The phone step of resetting the password of the signed-in account: the account's login phone,
 * a code to it and its check; a phone out of service leads to account recovery.
 */
public class SmsVerifyPresenter extends FindByAccountPresenterImpl {

    static {
        Paladin.record(1836902377446317261L);
    }

    /**
     * The same view the base class holds, kept here with its narrower type for the SMS callbacks.
     */
    public VerifySmsView smsView;

    public SmsVerifyPresenter(VerifySmsView view) {
        super(view);
        this.smsView = view;
    }

    // The login phone of the signed-in account (again on each return to the page).
    public void onResume() {
        // The map is empty, so the token the client adds is the only input. A response without
        // data leaves the page unchanged, and errors go to showCheckError.
        subscriptions.add(ManageApiClient.getApi().getBizInfo(new HashMap<>())
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getData() != null) {
                        smsView.showBizInfo(response.getData());
                    }
                }, smsView::showCheckError));
    }

    public void sendSms(int interCode, String phone) {
        Map<String, String> params = new HashMap<>();
        // The form fields are strings, so the numeric code is sent as its decimal text.
        params.put("interCode", String.valueOf(interCode));
        params.put("phone", phone);
        subscriptions.add(ManageApiClient.getApi().sendForgotSmsCode(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> smsView.onSmsSent(), smsView::showSendError));
    }

    public void verifySms(int interCode, String phone, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        // initData runs before the request and initView after it on either outcome, so every call
        // gets both, in that order.
        smsView.initData();
        subscriptions.add(ManageApiClient.getApi().verifyForgotSmsCode(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    smsView.initView();
                    smsView.onSmsVerified();
                }, e -> {
                    smsView.initView();
                    smsView.showVerifyError(e);
                }));
    }

    // The login phone is out of service: find the signed-in account's customer to recover it.
    public void onPhoneInactive(String login) {
        // A null login falls back to the login of the signed-in account.
        searchByAccount(login != null ? login : EPassportSdkManager.getLogin());
    }
}
