package com.meituan.epassport.base.thirdparty.nationcertificate;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityView;

/**
 * Callbacks of the certificate login.
 */
public interface NationCertificateView extends ActivityView {

    /**
     * Called before the CTID app is opened.
     */
    void onNationRequestStart();

    /**
     * By the time this arrives, the token has already been saved through DataStoreHelper.
     */
    void onTokenReceived(TokenBaseModel token);

    void onNationError(Throwable exception);

    // The CTID app could not be started.
    void onCtDidAppError(Throwable exception);

    void onNationCancel();

    // The CTID app's answer: certificate id and code.
    void reportCtDidApp(String cId, String pCode);

    // The certificate is bound to no account yet; data is the certificate token.
    void showNationBind(String data, boolean isMerge);
}
