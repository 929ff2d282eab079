// Stand-in for the MSI bridge framework's permission annotation: the host checks the named
// permissions before the API method runs.
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MsiApiPermission {
    String[] apiPermissions();
}
