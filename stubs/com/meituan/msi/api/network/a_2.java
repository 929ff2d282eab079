// Stand-in for the MSI network API's network-quality source (obfuscated name a_2): a() and b()
// are the measured speeds, c() a third measure; -1 when unknown.
package com.meituan.msi.api.network;

public interface a_2 {
    double a();

    double b();

    double c();
}
