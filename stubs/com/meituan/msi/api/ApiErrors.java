// Stand-in for the MSI bridge framework's error factory: one ApiError per kind of error.
package com.meituan.msi.api;

public final class ApiErrors {
    private ApiErrors() {
    }

    public static ApiError clientError(int code) {
        return new ApiError(code, "client");
    }

    public static ApiError systemError(int code) {
        return new ApiError(code, "system");
    }

    public static ApiError cancel(int code) {
        return new ApiError(code, "cancel");
    }

    public static ApiError internal(int code) {
        return new ApiError(code, "internal");
    }
}
