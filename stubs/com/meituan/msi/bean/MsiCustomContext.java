// Stand-in for the MSI bridge framework's context of custom (host app) APIs; their errors carry
// the implementation's own code.
package com.meituan.msi.bean;

import com.meituan.msi.MsiHost;
import com.meituan.msi.api.ApiError;

public class MsiCustomContext extends MsiContext {
    public MsiCustomContext(MsiHost host, String scope, String name, MsiHost.ResponseListener listener) {
        super(host, scope, name, listener);
    }

    public void onError(int code, String msg) {
        onError(500, msg, new ApiError(code, "custom"));
    }
}
