// Stand-in for Mercury's resource-list callback (obfuscated name o).
package com.meituan.met.mercury.load.core;

import java.util.List;

public interface o {
    void onSuccess(List<DDResource> resources);

    void onFail(Exception e);
}
