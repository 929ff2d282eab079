// Stand-in for Mercury's single-resource load callback (obfuscated name l).
package com.meituan.met.mercury.load.core;

public interface l {
    void onSuccess(DDResource resource);

    void onFail(Exception e);
}
