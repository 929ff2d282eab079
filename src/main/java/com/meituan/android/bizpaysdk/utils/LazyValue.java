/*
 * Holds a value that the subclass's create() builds on first use. Double-checked locking on the
 * instance means concurrent getValue calls normally build it once.
 */
package com.meituan.android.bizpaysdk.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LazyValue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile T value;

    public abstract T create();

    public final T getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15179546)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15179546);
        }
        // The volatile field lets this unsynchronized first check see a fully published value. A
        // null from create() is not cached, so the next getValue calls create() again.
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = create();
                }
            }
        }
        return this.value;
    }
}
