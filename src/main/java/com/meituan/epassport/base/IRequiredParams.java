package com.meituan.epassport.base;

import com.meituan.epassport.base.sso.RequiredParams;

/**
 * Everything the host app supplies to the SDK at install: the app identity of RequiredParams plus
 * the common request params and the device UUID.
 */
public interface IRequiredParams extends RequiredParams {

    /**
     * AbstractRequiredParams answers null here.
     */
    String getParams();

    String getUUID();

    // 0: no password rule of the host; otherwise new passwords follow the SDK's rule.
    default int getPasswordRule() {
        return 0;
    }

    // The business part type sent with account requests.
    default int getPartType() {
        return 0;
    }

    // The phone number of the host's customer service.
    default String getServicePhone() {
        return null;
    }
}
