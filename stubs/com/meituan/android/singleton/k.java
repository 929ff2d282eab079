// Stand-in for Meituan's lazy singleton holder (outside code, obfuscated name k): a() makes the
// instance, b() returns the one made on first use.
package com.meituan.android.singleton;

public abstract class k<T> {
    private volatile T instance;

    public abstract T a();

    public T b() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = a();
                }
            }
        }
        return instance;
    }
}
