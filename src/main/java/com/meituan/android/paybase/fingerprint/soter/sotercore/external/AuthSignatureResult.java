package com.meituan.android.paybase.fingerprint.soter.sotercore.external;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A signed fingerprint authentication: the signed JSON and its signature, sent with the verify
 * result.
 */
public class AuthSignatureResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4366019658300458815L);
    }

    private final String json;
    private final String signature;

    /**
     * Both values are stored as given, with no check for null or empty, and cannot change
     * afterwards.
     */
    public AuthSignatureResult(String json, String signature) {
        this.json = json;
        this.signature = signature;
    }

    public String getJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }
}
