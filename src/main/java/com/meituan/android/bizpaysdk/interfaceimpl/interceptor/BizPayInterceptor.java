/*
 * Gives registered hooks a look at each request passing through intercept. All listeners from
 * MTBizPayDataUtils are notified first with their key and the chain; then the request URL is
 * reduced by UrlUtils.getUrlPattern, and a UrlInterceptor registered for that pattern, if any,
 * supplies the returned value. Without a match, or after any Exception, the method falls back to
 * calling a on the chain with its own request.
 */
package com.meituan.android.bizpaysdk.interfaceimpl.interceptor;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.bizpaysdk.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.t;

import java.io.IOException;
import java.util.Map;

public class BizPayInterceptor implements t {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2470513196578324749L);
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.b_2 intercept(t.a_2 chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 38614)) {
            return (com.sankuai.meituan.retrofit2.raw.b_2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 38614);
        }
        try {
            Map<String, InterceptorListener> interceptorListeners = MTBizPayDataUtils.INSTANCE.getAllInterceptorListeners();
            if(interceptorListeners != null){
                // Listeners only observe, since onIntercept returns nothing; a listener that
                // throws ends the loop, skips the pattern lookup and lands in the catch below.
                for (String uniqueUrl : interceptorListeners.keySet()) {
                    InterceptorListener listener = interceptorListeners.get(uniqueUrl);
                    if (listener != null) {
                        MTBizPayLogger.logToLogan("MTBizPayInterceptor1, {0}", uniqueUrl);
                        listener.onIntercept(uniqueUrl, chain);
                    }
                }
            }
            String pattern = UrlUtils.getUrlPattern(chain.request().url());
            UrlInterceptor urlInterceptor = MTBizPayDataUtils.INSTANCE.getInterceptor(pattern);
            if (urlInterceptor != null) {
                MTBizPayLogger.logToLogan("MTBizPayInterceptor2, {0}", pattern);
                // The matching UrlInterceptor's value is returned as is, so the fallback call at
                // the end is skipped for that request.
                return urlInterceptor.intercept(chain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.a(chain.request());
    }
}
