// Stand-in for Azeroth's start parameters (outside code); the test environment is chosen with
// -Dazeroth.testEnv=true.
package com.kwai.middleware.azeroth.config;

public class InitParams {
    public boolean isTestEnv() {
        return Boolean.getBoolean("azeroth.testEnv");
    }
}
