/*
 * Holds the request for a code delivered by phone call: mobile, inter code, an int type, optional
 * extra info and the risk-rule context. The two constructors differ only in extraInfo. The
 * four-argument one leaves it null, so callers that need it must use the five-argument form or
 * setExtraInfo.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Body of native/mobile/sendVoice: the code is read out by a phone call.
 */
public class NativeMobileVoiceCodeRequestDTO {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2461970537118016348L);
    }

    public String mobile;
    public String interCode;
    /**
     * An int with no named constants here; any value, including 0 or a negative number, is stored
     * as given.
     */
    public int type;
    public String extraInfo;
    public RiskRuleLoginContext context;

    /**
     * Does not touch extraInfo, so it keeps its default of null until setExtraInfo is called.
     */
    public NativeMobileVoiceCodeRequestDTO(String mobile, String interCode, int type, RiskRuleLoginContext context) {
        this.mobile = mobile;
        this.interCode = interCode;
        this.type = type;
        this.context = context;
    }

    public NativeMobileVoiceCodeRequestDTO(String mobile, String interCode, int type, String extraInfo, RiskRuleLoginContext context) {
        this.mobile = mobile;
        this.interCode = interCode;
        this.type = type;
        this.extraInfo = extraInfo;
        this.context = context;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInterCode() {
        return interCode;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public RiskRuleLoginContext getContext() {
        return context;
    }

    public void setContext(RiskRuleLoginContext context) {
        this.context = context;
    }
}
