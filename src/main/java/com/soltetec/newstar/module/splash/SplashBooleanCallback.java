/*
 * Adapts SplashActivity.onBooleanCallback to a Kotlin one-argument function, so the login flow can
 * pass back its Boolean result; invoke returns null.
 */
package com.soltetec.newstar.module.splash;

import kotlin.jvm.functions.Function1;

public final class SplashBooleanCallback implements Function1 {
   public final SplashActivity activity;

   public SplashBooleanCallback(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      this.activity.onBooleanCallback((Boolean) value);
      return null;
   }
}
