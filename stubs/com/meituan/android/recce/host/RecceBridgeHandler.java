// Stand-in for the Recce host's bridge handler: what the host calls back into Java with; a panic
// of the bundle goes to the exception dispatcher.
package com.meituan.android.recce.host;

import com.meituan.android.recce.bridge.RecceBridgeRegistry;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.reporter.ReportParams;

public class RecceBridgeHandler {
    protected final RecceInstanceContext instanceContext;
    protected final RecceContext businessContext;
    protected final RecceBridgeRegistry registry;
    protected final ReportParams params;
    protected final RecceInnerExceptionDispatcher exceptionDispatcher;

    public RecceBridgeHandler(RecceInstanceContext instanceContext, RecceContext businessContext, RecceBridgeRegistry registry,
                              ReportParams params, RecceInnerExceptionDispatcher exceptionDispatcher) {
        this.instanceContext = instanceContext;
        this.businessContext = businessContext;
        this.registry = registry;
        this.params = params;
        this.exceptionDispatcher = exceptionDispatcher;
    }

    public RecceBridgeRegistry getRegistry() {
        return registry;
    }

    public void unhandledPanic(String panicInfo) {
        if (exceptionDispatcher != null) {
            exceptionDispatcher.handleException(RecceException.HOST_PANIC, new Throwable(panicInfo));
        }
    }
}
