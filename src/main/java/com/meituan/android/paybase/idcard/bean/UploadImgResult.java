/*
 * Gson fills this from the data part of an upload answer; url stays null when the answer has no
 * url field. The ID photo upload and the handheld photo upload both answer with it.
 */
package com.meituan.android.paybase.idcard.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Answer of an image upload: where the server keeps the image.
 */
@JsonBean
public class UploadImgResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1787452095116066386L;

    static {
        Paladin.record(-823700402262734530L);
    }

    public String url;

    public String getUrl() {
        return url;
    }
}
