/*
 * Builds and holds the two message-queue threads a Recce instance uses: one bound to the main
 * looper for UI work and one for native modules. The static create method makes the UI thread from
 * the main-thread spec. It reuses that thread for native modules when the spec lookup matches, and
 * otherwise creates a separate thread; both get the same exception dispatcher. The getters hand
 * the threads out, and destroy stops only the native-modules thread, and only when it does not run
 * on the main looper.
 */
package com.meituan.android.recce.views.base.rn.queue;

import android.os.Looper;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.utils.RecceMapFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Android消息队列配置
 */
public class RecceQueueConfigurationImpl implements RecceQueueConfiguration {
    /**
     * Static hook checked at the start of each method: when PatchProxy reports support for the
     * given method id, the call goes to accessDispatch and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecceMessageQueueThreadImpl mUIQueueThread;
    public RecceMessageQueueThreadImpl mNativeModulesQueueThread;

    static {
        Paladin.record(3365246462830478960L);
    }

    public RecceQueueConfigurationImpl(
            RecceMessageQueueThreadImpl uiQueueThread,
            RecceMessageQueueThreadImpl nativeModulesQueueThread) {
        Object[] os = {uiQueueThread, nativeModulesQueueThread};
        ChangeQuickRedirect changeQuickRedirect = RecceQueueConfigurationImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13483720)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13483720);
            return;
        }
        mUIQueueThread = uiQueueThread;
        mNativeModulesQueueThread = nativeModulesQueueThread;
    }

    public static RecceQueueConfigurationImpl create(
            RecceQueueConfigurationSpec spec, RecceInnerExceptionDispatcher exceptionHandler) {
        Object[] os = {spec, exceptionHandler};
        ChangeQuickRedirect changeQuickRedirect = RecceQueueConfigurationImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16480297)) {
            return (RecceQueueConfigurationImpl) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16480297);
        }

        // This map holds only the UI entry. A native-modules spec equal to the main-thread spec
        // therefore resolves to the UI thread already created, not to a second thread on the same
        // looper.
        Map<RecceMessageQueueThreadSpec, RecceMessageQueueThreadImpl> specsToThreads =
                RecceMapFactory.create();
        RecceMessageQueueThreadSpec uiThreadSpec = RecceMessageQueueThreadSpec.mainThreadSpec();

        RecceMessageQueueThreadImpl uiQueueThread =
                RecceMessageQueueThreadImpl.create(uiThreadSpec, exceptionHandler);
        specsToThreads.put(uiThreadSpec, uiQueueThread);

        RecceMessageQueueThreadImpl nativeModulesQueueThread =
                specsToThreads.get(spec.getNativeModulesQueueThreadSpec());
        // Any other spec gets its own new thread, built with the same exception dispatcher.
        if (nativeModulesQueueThread == null) {
            nativeModulesQueueThread =
                    RecceMessageQueueThreadImpl.create(
                            spec.getNativeModulesQueueThreadSpec(), exceptionHandler);
        }

        return new RecceQueueConfigurationImpl(uiQueueThread, nativeModulesQueueThread);
    }

    @Override
    public void destroy() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecceQueueConfigurationImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12354783)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12354783);
            return;
        }
        // The main looper is never quit here
        if (mNativeModulesQueueThread.getLooper() != Looper.getMainLooper()) {
            mNativeModulesQueueThread.quitSynchronous();
        }
    }

    @Override
    public RecceMessageQueueThread getNativeModulesQueueThread() {
        return mNativeModulesQueueThread;
    }

    @Override
    public RecceMessageQueueThread getUIQueueThread() {
        return mUIQueueThread;
    }
}
