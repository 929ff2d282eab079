// Stand-in for the Alipay SDK's H5PayCallback (outside code): answer of an H5 pay it took over.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
