// Stand-in for Meituan's UUID SDK event reporter, which the host app supplies.
package com.meituan.uuid;

public interface UUIDEventLogProvider {
    void throwableReport(Throwable throwable);

    void getUUIDReturnReport(String uuid);

    void commonInfoReport(String info);
}
