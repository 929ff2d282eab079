// Stand-in for Meituan's badge library environment (obfuscated name c_2), which the host app
// supplies: a() user id, b() channel, c() city id, d() kitefly id, e() push token, f() uuid,
// h() union id, l() one id, k() extra entries; g/i/j optional values.
package com.meituan.android.common.badge;

import java.util.List;

public abstract class c_2 {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract String f();

    public abstract String g();

    public abstract String h();

    public abstract String i();

    public abstract String j();

    public abstract String l();

    public abstract List<e_2> k();
}
