/*
 * Carries out the agent page's requests against the proxy FindAccountView. sendSmsCode and
 * submitInfo build flat maps, with null strings sent as empty and interCode sent as its decimal
 * text, while uploadImage sends one file and reports to both the upload widget and the view. Every
 * subscription joins one CompositeSubscription, which onDestroy clears. submitInfo alone shows
 * loading, and on success it hands control to a FindAccountHost activity.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.qualification.ImageUploads;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.customerv2.FindAccountHost;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the agent's code, uploads the licence and the letter of authorization and submits the
 * agent's verification; once accepted the host goes on to binding the new phone.
 */
public class FindAccountPresenterImpl implements FindAccountPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3512093307516264817L);
    }

    public final FindAccountView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public FindAccountPresenterImpl(FindAccountView view) {
        this.view = view;
    }

    /**
     * Keeps every key present with a string value: null becomes "", and anything else passes
     * unchanged.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void sendSmsCode(String accountId, String sessionId, int interCode, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", orEmpty(accountId));
        params.put("sessionId", orEmpty(sessionId));
        // For example, interCode 86 is sent as "86"; an int cannot be null, so it needs no
        // orEmpty.
        params.put("interCode", String.valueOf(interCode));
        params.put("phone", orEmpty(phone));
        subscriptions.add(ManageApiClient.getApi().sendAgentSmsCode(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onSmsSent(), view::onServerError));
    }

    @Override
    public void uploadImage(ImageUploadView imageUploadView, File file) {
        // There is no subscribeOn here, so the upload runs on whatever scheduler
        // ImageUploads.upload sets up; results are delivered on the main thread.
        subscriptions.add(ImageUploads.upload(file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply without data still counts as success, and a null file info is passed
                    // to both the widget and the view.
                    UploadFileInfo.FileInfo info = response.getData() == null ? null : response.getData().getFileInfo();
                    imageUploadView.setState(ImageUploadView.State.SUCCESS, info);
                    view.onUploadFileInfo(imageUploadView, info);
                }, e -> {
                    // The widget is set to FAILED before the view is told, so the view sees it
                    // already marked.
                    imageUploadView.setState(ImageUploadView.State.FAILED, null);
                    view.onUploadImageError(imageUploadView, e);
                }));
    }

    @Override
    public void submitInfo(String accountId, String sessionId, String legalPersonName, String legalPersonCard,
                           String agentName, String agentCard, int interCode, String phone, String smsCode,
                           String licenseImage, String authorizationImage) {
        // The map is typed with Object values, unlike sendSmsCode's, but every value put here is
        // still a String.
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", orEmpty(accountId));
        params.put("sessionId", orEmpty(sessionId));
        params.put("legalPersonName", orEmpty(legalPersonName));
        params.put("legalPersonCard", orEmpty(legalPersonCard));
        params.put("agentName", orEmpty(agentName));
        params.put("agentCard", orEmpty(agentCard));
        params.put("interCode", String.valueOf(interCode));
        params.put("phone", orEmpty(phone));
        params.put("smsCode", orEmpty(smsCode));
        params.put("licenseImage", orEmpty(licenseImage));
        params.put("authorizationImage", orEmpty(authorizationImage));
        // Turned off in both callbacks, so every outcome ends the loading.
        view.showLoading();
        subscriptions.add(ManageApiClient.getApi().submitAgentInfo(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    if (view.getHostActivity() instanceof FindAccountHost) {
                        ((FindAccountHost) view.getHostActivity()).onVerified();
                    }
                }, e -> {
                    view.hideLoading();
                    view.onRequestError(e);
                }));
    }

    @Override
    public void onDestroy() {
        // clear drops pending requests but lets the same presenter start new ones later.
        subscriptions.clear();
    }
}
