/*
 * Supplies SecurityStatus.getDefaultValue on every get; SecurityStatus passes the shared INSTANCE
 * to Kanas as its oaid supplier.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.middleware.azeroth.function.ValueSupplier;

class EmptyValueSupplier implements ValueSupplier {
  public static final EmptyValueSupplier INSTANCE = new EmptyValueSupplier();

  @Override
  public Object get() {
    return SecurityStatus.getDefaultValue();
  }
}
