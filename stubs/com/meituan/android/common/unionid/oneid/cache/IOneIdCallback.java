// Stand-in for Meituan OneId's result callback (outside code).
package com.meituan.android.common.unionid.oneid.cache;

public interface IOneIdCallback {
    void call(String oneId);
}
