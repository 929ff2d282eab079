// Stand-in for the retrofit fork's RxJava 1 call adapter factory (obfuscated name e_2 =
// RxJavaCallAdapterFactory): d() hands on to Retrofit's own RxJava 1 adapter.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class e_2 {
    private e_2() {
    }

    public static CallAdapter.Factory d() {
        return RxJavaCallAdapterFactory.create();
    }
}
