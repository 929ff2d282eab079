/*
 * Listener for a request's start, error, success and finish, each call carrying the caller's
 * integer request code.
 */
package com.meituan.android.paybase.retrofit;

public interface ResultCallback {

    void onStart(int requestCode);

    void onError(int requestCode, Exception error);

    void onSuccess(int requestCode, Object response);

    void onFinish(int requestCode);

}
