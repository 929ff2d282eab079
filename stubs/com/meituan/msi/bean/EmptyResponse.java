// Stand-in for the MSI bridge framework's empty response body.
package com.meituan.msi.bean;

public class EmptyResponse {
    public static final EmptyResponse INSTANCE = new EmptyResponse();
}
