// Stand-in for Kanas's own log output (outside code).
package com.kwai.kanas.interfaces;

public interface KanasLogger {
    void logEvent(String key, String value);
}
