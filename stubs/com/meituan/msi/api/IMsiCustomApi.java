// Stand-in for the MSI bridge framework's marker of APIs the host app implements and registers
// (the service loader also lists them as IMsiApi).
package com.meituan.msi.api;

public interface IMsiCustomApi extends IMsiApi {
}
