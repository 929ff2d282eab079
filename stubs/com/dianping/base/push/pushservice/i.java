// Stand-in for Dianping's push config (obfuscated name i = DPPushConfig), which the host app
// extends to hand its values to the push SDK.
package com.dianping.base.push.pushservice;

public abstract class i {
    /** Union id. */
    public abstract String b();

    /** MAC address. */
    public abstract String c();

    /** Small notification icon. */
    public abstract int d();

    /** Notification icon background colour. */
    public abstract int e();

    /** App name shown in notifications. */
    public abstract String f();

    /** Callback URL for notification clicks. */
    public abstract String g();

    /** Large notification icon. */
    public abstract int h();

    /** Debug (test) push environment. */
    public abstract boolean l();
}
