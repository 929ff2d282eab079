package com.meituan.epassport.base.thirdparty.nationcertificate;

import com.meituan.epassport.base.LifecycleListener;

/**
 * Login with the national network identity certificate (CTID app).
 */
public interface NationCertificate extends LifecycleListener {

    /**
     * Opens the CTID app so the user can authenticate there.
     */
    void startLogin();

    /**
     * The certificate token of an unbound certificate, sent along to bind it at the next login.
     */
    String getCertificateToken();

    /**
     * Sends the CTID app's type, certificate id and code to the server to get a token.
     */
    void loginByCertificate(String type, String cId, String pCode);
}
