/*
 * Receives a login flow's outcome: success response, received ticket with page and timestamp, or
 * error.
 */
package com.meituan.ssologin;

import com.meituan.ssologin.entity.response.TgcLoginResponse;

public interface LoginCallback {
    void onLoginSuccess(TgcLoginResponse response);
    void onTicketReceived(String pageName, long timeStamp, String tgcId);
    void onLoginFailed(int errorCode, String errorMessage);
}
