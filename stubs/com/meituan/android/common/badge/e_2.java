// Stand-in for Meituan's badge library extra entry (obfuscated name e_2): a key and value.
package com.meituan.android.common.badge;

public class e_2 {
    public String key;
    public String value;
}
