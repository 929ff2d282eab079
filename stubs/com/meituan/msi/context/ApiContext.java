// Stand-in for the MSI bridge framework's context of APIs declared by MSI API interfaces.
package com.meituan.msi.context;

import com.meituan.msi.MsiHost;
import com.meituan.msi.api.ApiError;
import com.meituan.msi.bean.MsiContext;

public class ApiContext extends MsiContext {
    public ApiContext(MsiHost host, String scope, String name, MsiHost.ResponseListener listener) {
        super(host, scope, name, listener);
    }

    public ActivityProvider getActivityProvider() {
        return host::getActivity;
    }

    public void onError(String msg, ApiError error) {
        onError(500, msg, error);
    }
}
