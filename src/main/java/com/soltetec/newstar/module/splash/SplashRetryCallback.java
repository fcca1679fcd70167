/*
 * Adapts SplashActivity.onPermissionCallback to a Kotlin no-argument function for the permission
 * tip dialog; invoke returns null.
 */
package com.soltetec.newstar.module.splash;

import kotlin.jvm.functions.Function0;

public final class SplashRetryCallback implements Function0 {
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
