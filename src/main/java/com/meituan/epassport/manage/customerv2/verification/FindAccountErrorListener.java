/*
 * Callback contract that hands a failed request's throwable to a listener.
 */
package com.meituan.epassport.manage.customerv2.verification;

public interface FindAccountErrorListener {

    void onRequestError(Throwable throwable);
}
