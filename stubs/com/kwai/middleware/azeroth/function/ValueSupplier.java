// Stand-in for Azeroth's lazy value supplier (outside code).
package com.kwai.middleware.azeroth.function;

public interface ValueSupplier<T> {
    T get();
}
