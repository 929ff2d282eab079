/*
 * Holds the four inputs of an SMS-code send: mobile, account, a scene tag and the risk-rule
 * context. The only constructor sets them together, and plain getters and setters expose them. No
 * field is validated, so any of them may be null.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/send/smsCode: an SMS code for a scene such as "trustdevice".
 */
public class NativeCommonSmsCodeRequestDTO {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3963863792408580281L);
    }

    public String mobile;
    public String account;
    /**
     * A free-form tag chosen by the caller; this class accepts any string, including null or
     * empty.
     */
    public String scene;
    public RiskRuleLoginContext context;

    /**
     * There is no no-argument constructor, so every instance starts from all four values at once.
     */
    public NativeCommonSmsCodeRequestDTO(String mobile, String account, String scene, RiskRuleLoginContext context) {
        this.mobile = mobile;
        this.account = account;
        this.scene = scene;
        this.context = context;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
