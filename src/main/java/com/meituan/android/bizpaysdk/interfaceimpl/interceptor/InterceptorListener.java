/*
 * Notified with a listener's unique URL key and the current chain.
 */
package com.meituan.android.bizpaysdk.interfaceimpl.interceptor;

import com.sankuai.meituan.retrofit2.t;

public interface InterceptorListener {
    void onIntercept(String uniqueUrl, t.a_2 chain);
}
