/*
 * Provides the analytics factory together with the launch interceptor that it needs, each through
 * its own holder. analyzerFactoryHolder's a() builds the factory from BizSingleton.getBiz() and
 * the interceptor returned by launchInterceptorHolder.b(), so building the factory also involves
 * the interceptor holder. The interceptor itself is built from h.b(), e_2.b() and the same shared
 * Biz.
 */
package com.sankuai.youxuan.singleton;

import com.meituan.android.base.analyse.MeituanAnalyzerFactory;
import com.meituan.android.singleton.h;
import com.meituan.android.singleton.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnalyzerSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(7641657758599805618L);
    }

    public static final k<MeituanAnalyzerFactory.LaunchInterceptor> launchInterceptorHolder = new k<MeituanAnalyzerFactory.LaunchInterceptor>() {
        @Override
        public MeituanAnalyzerFactory.LaunchInterceptor a() {
            return new MeituanAnalyzerFactory.LaunchInterceptor(h.b(), com.meituan.android.singleton.e_2.b(), BizSingleton.getBiz());
        }
    };

    /**
     * Returns the raw k type, which is why the factory's a() has to cast b()'s result back to
     * LaunchInterceptor.
     */
    public static k getLaunchInterceptorHolder() {
        return launchInterceptorHolder;
    }

    /**
     * launchInterceptorHolder is reached through getLaunchInterceptorHolder() only when a() runs,
     * not during static initialisation.
     */
    public static final k<MeituanAnalyzerFactory> analyzerFactoryHolder = new k<MeituanAnalyzerFactory>() {
        @Override
        public MeituanAnalyzerFactory a() {
            return new MeituanAnalyzerFactory(BizSingleton.getBiz(), (MeituanAnalyzerFactory.LaunchInterceptor) getLaunchInterceptorHolder().b());
        }
    };

    public static MeituanAnalyzerFactory getAnalyzerFactory() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,16487914)) {
            return (MeituanAnalyzerFactory) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,16487914);
        }
        return analyzerFactoryHolder.b();
    }
}
