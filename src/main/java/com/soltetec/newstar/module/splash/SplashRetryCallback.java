package com.soltetec.newstar.module.splash;

import kotlin.f0.c.a;

/**
 * Given to the permission tip dialog; invoking it requests missing phone permissions.
 */
public final class SplashRetryCallback implements a {
   public final SplashActivity activity;

   public SplashRetryCallback(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      this.activity.onPermissionCallback();
      return null;
   }
}
