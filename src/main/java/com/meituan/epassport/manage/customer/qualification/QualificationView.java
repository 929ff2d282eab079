package com.meituan.epassport.manage.customer.qualification;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

/**
 * The qualification page of the account recovery (first version): image uploads, licence
 * recognition and the submission.
 */
public interface QualificationView {

    /**
     * fileInfo is null when the server's answer carried no file.
     */
    void onUploadSuccess(ImageUploadView uploadView, UploadFileInfo.FileInfo fileInfo);

    /**
     * The slot has already been set to FAILED when this is called.
     */
    void onUploadError(ImageUploadView uploadView, Throwable e);

    void onSubmitError(Throwable e);

    void onRecognizeError(Throwable e);

    // The submission was accepted and is being checked.
    void goToCheckingPage();

    void fillLicenseInfo(RecognizeLicenseInfo licenseInfo);

    void showLoading();

    void hideLoading();

    FragmentActivity getHostActivity();
}
