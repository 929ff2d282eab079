/*
 * FileProvider subclass with no behaviour of its own. @Keep stops code shrinking from removing or
 * renaming it, so its class name stays resolvable.
 */
package com.meituan.epassport.manage;

import android.support.annotation.Keep;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class EPassportProvider extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1732126427154729151L);
    }
}
