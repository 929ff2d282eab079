package com.meituan.epassport.base;

import com.meituan.epassport.base.sso.RequiredParams;

/**
 * Everything the host app supplies to the SDK at install: the app identity of RequiredParams plus
 * the common request params and the device UUID.
 */
public interface IRequiredParams extends RequiredParams {

    String getParams();

    String getUUID();
}
