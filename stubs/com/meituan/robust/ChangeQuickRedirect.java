// Stand-in for Meituan Robust's hot-patch hook (outside code): a patch implements this interface.
// No patch is ever installed here, so every class's changeQuickRedirect stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
