package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import java.io.File;

/**
 * Requests of the qualification page.
 */
public interface QualificationPresenter extends LifecycleListener {

    /**
     * The result is reported both to the slot, through its state, and to the page.
     */
    void uploadImage(ImageUploadView uploadView, File file);

    /**
     * Reads the licence details from an uploaded image's url. The page's form is filled with the
     * result.
     */
    void recognizeLicense(String accountId, String url);

    // The images are the uploaded files' urls (null for an empty slot).
    void submit(String accountId, String requestCode, String responseCode, CustomerTo customer, int customerType,
                String password, String applyImage, String idcardFrontImage, String idcardBackImage,
                String handIdcardImage, String licenseImage, boolean resetPassword);
}
