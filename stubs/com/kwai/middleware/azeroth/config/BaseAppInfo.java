// Stand-in for Azeroth's base app description (outside code).
package com.kwai.middleware.azeroth.config;

public abstract class BaseAppInfo implements AppInfo {
}
