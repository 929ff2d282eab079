/*
 * A Serializable key/value pair attached to an account in the choose-account list. The constructor
 * sets both values, and the getters return them.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * A labelled extra detail of an account, shown as "key: value".
 */
@Keep
public class AccountExData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4528879559934813429L);
    }

    /**
     * Either value may be null, because the constructor does not check its arguments.
     */
    public String tagKey;
    public String tagValue;

    public AccountExData(String tagKey, String tagValue) {
        this.tagKey = tagKey;
        this.tagValue = tagValue;
    }

    public String getTagKey() {
        return tagKey;
    }

    public String getTagValue() {
        return tagValue;
    }
}
