// Stand-in for Meituan's retrofit fork Response: status and converted body of one call.
package com.sankuai.meituan.retrofit2;

public final class Response<T> {
    private final int code;
    private final String message;
    private final T body;
    private final ResponseBody errorBody;

    public Response(int code, String message, T body, ResponseBody errorBody) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.errorBody = errorBody;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }
}
