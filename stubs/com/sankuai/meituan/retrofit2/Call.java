// Stand-in for Meituan's retrofit fork Call: one request, run now (execute) or later (enqueue).
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

public interface Call<T> {
    Response<T> execute() throws IOException;

    void enqueue(e_2<T> callback);

    void cancel();
}
