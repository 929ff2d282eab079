package com.meituan.android.paybase.fingerprint.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * What the fingerprint verify page is started with (extra "param"): the business scene and the
 * process step it verifies for, and the texts of the page.
 */
@JsonBean
public class VerifyFingerprintParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed, so serialized params still read back after compatible field changes.
     */
    private static final long serialVersionUID = -3027715286005404214L;

    static {
        Paladin.record(2470011964302848223L);
    }

    public String scene;
    public int process;
    public String title;
    public String tip;
    public String subTip;

    /**
     * The texts start null; only scene and process are set here.
     */
    public VerifyFingerprintParam(String scene, int process) {
        this.scene = scene;
        this.process = process;
    }

    public String getScene() {
        return scene;
    }

    public int getProcess() {
        return process;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getSubTip() {
        return subTip;
    }
}
