/*
 * Routes Wayne's native library load requests through SecurityStatus.loadNativeLibrary;
 * SecurityStatus installs the shared INSTANCE as Wayne's library loader.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.wayne.player.loader.LibraryLoader;

class NativeLibraryLoader implements LibraryLoader {
  public static final NativeLibraryLoader INSTANCE = new NativeLibraryLoader();

  @Override
  public void loadLibrary(String name) {
    SecurityStatus.loadNativeLibrary(name);
  }
}
