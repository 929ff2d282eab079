// Stand-in for Meituan Yoda's error object (outside code).
package com.meituan.android.yoda.retrofit;

public class Error {
    public int code;
    public String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
