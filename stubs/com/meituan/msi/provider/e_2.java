// Stand-in for the MSI framework's host identity provider (obfuscated name e_2): the app's
// uuid, user id, name, app id, channel and debug flag, which MSI APIs read.
package com.meituan.msi.provider;

public interface e_2 {
    String getUUID();

    String getUserId();

    /** The app's name. */
    String a();

    String getAppID();

    String getChannel();

    boolean isDebugMode();
}
