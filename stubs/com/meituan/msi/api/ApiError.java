// Stand-in for the MSI bridge framework's API error: an error number and the kind of error.
package com.meituan.msi.api;

public final class ApiError {
    public final int code;
    public final String type;

    public ApiError(int code, String type) {
        this.code = code;
        this.type = type;
    }

    public static ApiError of(int code) {
        return new ApiError(code, "api");
    }
}
