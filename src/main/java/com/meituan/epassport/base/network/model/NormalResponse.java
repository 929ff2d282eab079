package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of answers that only confirm a request, such as a code sent.
 */
@Keep
public class NormalResponse extends DataBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4401131417565851211L);
    }

    /**
     * LoginPresenter's code requests report a code as sent without reading this.
     */
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
