// Stand-in for the MSI bridge framework's marker of APIs the host app implements and registers.
package com.meituan.msi.api;

public interface IMsiCustomApi {
}
