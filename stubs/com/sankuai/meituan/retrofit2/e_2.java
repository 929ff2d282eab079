// Stand-in for Meituan's retrofit fork Callback (obfuscated name e_2).
package com.sankuai.meituan.retrofit2;

public interface e_2<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
