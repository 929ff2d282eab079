// Stand-in for Meituan Robust's patch dispatcher (outside code). No patch is ever installed:
// with a null redirect isSupport answers false, so every method runs its own body.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static boolean isSupport(Object[] args, Object target, ChangeQuickRedirect redirect, int methodId) {
        return redirect != null && redirect.isSupport(String.valueOf(methodId), args);
    }

    public static Object accessDispatch(Object[] args, Object target, ChangeQuickRedirect redirect, int methodId) {
        return redirect == null ? null : redirect.accessDispatch(String.valueOf(methodId), args);
    }
}
