// Stand-in for the MSI framework's module initializer, which the service loader names
// ("msi_init") and the host runs once at start.
package com.meituan.msi.init;

import android.content.Context;

public interface MsiModuleInit {
    void init(Context context);
}
