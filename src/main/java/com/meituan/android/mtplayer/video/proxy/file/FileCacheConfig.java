/*
 * Empty configuration class. It declares no fields or methods.
 */
package com.meituan.android.mtplayer.video.proxy.file;

public class FileCacheConfig {
}
