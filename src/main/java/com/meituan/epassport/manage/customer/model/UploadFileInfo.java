package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The server's answer to an uploaded image: where the stored file can be named in later requests.
 */
@Keep
public class UploadFileInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6193325418890432877L);
    }

    /**
     * Holds both the stored file's name and its url, either of which later requests can refer to.
     */
    public FileInfo fileInfo;

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    @Keep
    public static class FileInfo implements Serializable {
        public String fileName;
        public String url;

        public String getFileName() {
            return fileName;
        }

        public String getUrl() {
            return url;
        }
    }
}
