/*
 * Runs the three requests of the qualification page and reports each result to the
 * QualificationView. An image upload also updates the slot that asked for it, and licence
 * recognition hands its data to fillLicenseInfo. A submission shows loading until it ends, then
 * opens the checking page or reports the error. Every request is kept in one
 * CompositeSubscription, which onDestroy clears.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Uploads the qualification images, reads the licence and submits the qualification.
 */
public class QualificationPresenterImpl implements QualificationPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3357700180916151125L);
    }

    public final QualificationView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public QualificationPresenterImpl(QualificationView view) {
        this.view = view;
    }

    @Override
    public void uploadImage(ImageUploadView uploadView, File file) {
        subscriptions.add(ImageUploads.upload(file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response without data leaves info null. The slot still turns SUCCESS, but
                    // ImageUploadView then keeps no url, so getUploadImage returns null for that
                    // slot.
                    UploadFileInfo.FileInfo info = response.getData() == null ? null : response.getData().getFileInfo();
                    uploadView.setState(ImageUploadView.State.SUCCESS, info);
                    view.onUploadSuccess(uploadView, info);
                }, e -> {
                    uploadView.setState(ImageUploadView.State.FAILED, null);
                    view.onUploadError(uploadView, e);
                }));
    }

    @Override
    public void recognizeLicense(String accountId, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("url", url);
        subscriptions.add(ManageApiClient.getApi().recognizeLicense(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.fillLicenseInfo(response.getData()), view::onRecognizeError));
    }

    @Override
    public void submit(String accountId, String requestCode, String responseCode, CustomerTo customer, int customerType,
                       String password, String applyImage, String idcardFrontImage, String idcardBackImage,
                       String handIdcardImage, String licenseImage, boolean resetPassword) {
        // The values are Objects because resetPassword goes in as a Boolean. customerType goes in
        // as its decimal text instead (2 becomes "2").
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        params.put("customerType", String.valueOf(customerType));
        // customer must not be null, because its fields are read directly.
        params.put("enterpriseName", customer.enterpriseName);
        params.put("legalPersonName", customer.legalPersonName);
        params.put("licenseNum", customer.licenseNum);
        // A null image, which is what an empty slot reports, is sent as the empty string, so every
        // image key is present in each submission.
        params.put("applyImage", applyImage == null ? "" : applyImage);
        params.put("idcardFrontImage", idcardFrontImage == null ? "" : idcardFrontImage);
        params.put("idcardBackImage", idcardBackImage == null ? "" : idcardBackImage);
        params.put("handIdcardImage", handIdcardImage == null ? "" : handIdcardImage);
        params.put("licenseImage", licenseImage == null ? "" : licenseImage);
        params.put("resetPassword", resetPassword);
        // The password is sent only when a reset is asked for; otherwise the key is absent from
        // the request.
        if (resetPassword) {
            params.put("password", password);
        }
        // Loading is shown before subscribing and hidden in both the success and the error
        // callback, so it never stays up once the request has ended.
        view.showLoading();
        subscriptions.add(ManageApiClient.getApi().submitQualification(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    view.goToCheckingPage();
                }, e -> {
                    view.hideLoading();
                    view.onSubmitError(e);
                }));
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes every pending request, so no callback reaches a destroyed view.
        // Unlike unsubscribe, it leaves the composite open, so a request started afterwards is
        // still added and run.
        subscriptions.clear();
    }
}
