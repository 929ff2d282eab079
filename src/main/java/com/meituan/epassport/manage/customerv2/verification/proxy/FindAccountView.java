package com.meituan.epassport.manage.customerv2.verification.proxy;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

/**
 * The agent's verification page: code sent, images uploaded, refused requests.
 */
public interface FindAccountView {

    /**
     * Checked against FindAccountHost after a submission is accepted.
     */
    FragmentActivity getHostActivity();

    // The submission was refused (2002: the recovery session ended).
    void onRequestError(Throwable e);

    // Sending the code failed.
    void onServerError(Throwable e);

    void onSmsSent();

    /**
     * The upload view is already FAILED when this is called.
     */
    void onUploadImageError(ImageUploadView imageUploadView, Throwable e);

    /**
     * fileInfo is null when the upload response had no data.
     */
    void onUploadFileInfo(ImageUploadView imageUploadView, UploadFileInfo.FileInfo fileInfo);

    void showLoading();

    void hideLoading();
}
