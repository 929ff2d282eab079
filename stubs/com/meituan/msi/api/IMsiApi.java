// Stand-in for the MSI bridge framework's marker of built-in APIs, loaded by the host through the
// service loader.
package com.meituan.msi.api;

public interface IMsiApi {
}
