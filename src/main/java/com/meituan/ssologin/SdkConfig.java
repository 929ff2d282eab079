/*
 * Lazily created shared SDK settings: a timeout of 440 and a selection index starting at -1, plus
 * a fixed client version string. Each method may be replaced by a PatchProxy redirect.
 */
package com.meituan.ssologin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SdkConfig {
  public static SdkConfig instance = null;

  public int timeout;

  public int selectedIndex;
  static {
    com.meituan.android.paladin.Paladin.record(1881775256944630268L);
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  public static SdkConfig getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7233125)) {
      return (SdkConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7233125);
    }
    // The first check skips locking once the instance exists; the second check inside the lock
    // stops a thread that waited from overwriting an instance another thread just built.
    if (instance == null) {
      synchronized (SdkConfig.class) {
        if (instance == null) {
          instance = new SdkConfig();
        }
      }
    }
    return instance;
  }

  public SdkConfig() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3033240)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3033240);
      return;
    }
    this.timeout = 440;
    // -1 lies below every zero-based index.
    this.selectedIndex = -1 ;
  }

  public int getTimeout() {
    return timeout;
  }

  public String getClientVersion() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15436560)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15436560);
    }
    return "Android 3.1.1.4";
  }
}
