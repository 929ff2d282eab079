/*
 * Handles a chain itself; its returned value replaces the default handling.
 */
package com.meituan.android.bizpaysdk.interfaceimpl.interceptor;

import com.sankuai.meituan.retrofit2.raw.b_2;
import com.sankuai.meituan.retrofit2.t;

public interface UrlInterceptor {
    b_2 intercept(t.a_2 chain) ;
}
