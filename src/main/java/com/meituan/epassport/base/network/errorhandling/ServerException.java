/*
 * An unchecked exception that carries the code and message of a failed EPassport answer. It also
 * holds the verification and retry details read from the answer's body. The constructor sets only
 * the code and message, and the rest are filled through setters. Any other field is therefore
 * null, zero or false when nothing set it.
 */
package com.meituan.epassport.base.network.errorhandling;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A failed EPassport answer: the server's code and message plus what its body carried for a
 * verification or retry.
 */
public class ServerException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2270203945318986000L);
    }

    public int code;
    /**
     * The message is also passed to super, so getMessage() and getErrorMsg() return the same text.
     */
    public String message;
    public String maskMobile;
    /**
     * The whole body as received, kept next to the separate fields so that handlers can read
     * anything else it holds.
     */
    public DataBaseModel exceptionData;
    public String requestCode;
    public String captchaToken;
    /**
     * Stays 0 when no verification type was set.
     */
    public int verifyType;
    public boolean secondVerify;
    public String ticket;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return message;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }

    public DataBaseModel getExceptionData() {
        return exceptionData;
    }

    public void setExceptionData(DataBaseModel exceptionData) {
        this.exceptionData = exceptionData;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
