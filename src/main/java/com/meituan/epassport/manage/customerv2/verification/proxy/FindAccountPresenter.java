/*
 * Declares the agent page's three requests: sending the SMS code to the agent's phone, uploading
 * one image into its upload widget, and submitting the whole form. It also gets onDestroy through
 * LifecycleListener, so pending work can be cancelled.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import java.io.File;

/**
 * Requests of the agent's verification page.
 */
public interface FindAccountPresenter extends LifecycleListener {

    void sendSmsCode(String accountId, String sessionId, int interCode, String phone);

    void uploadImage(ImageUploadView imageUploadView, File file);

    // The images are the uploaded files' urls.
    void submitInfo(String accountId, String sessionId, String legalPersonName, String legalPersonCard,
                    String agentName, String agentCard, int interCode, String phone, String smsCode,
                    String licenseImage, String authorizationImage);
}
