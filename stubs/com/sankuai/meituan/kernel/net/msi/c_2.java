// Stand-in for Meituan's kernel network MSI quality source (obfuscated name c_2).
package com.sankuai.meituan.kernel.net.msi;

public interface c_2 {
    double a();

    double b();

    double c();
}
