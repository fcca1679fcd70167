package com.soltetec.newstar.module.splash;

import kotlin.f0.c.l_2;

/**
 * Passes the login result to SplashActivity; the value must be a Boolean.
 */
public final class SplashBooleanCallback implements l_2 {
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
