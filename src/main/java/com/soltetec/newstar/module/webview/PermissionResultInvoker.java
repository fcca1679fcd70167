/*
 * Wraps a PermissionHandler together with its permissions and intent as a Kotlin Function0, so the
 * call can be passed along and run later. invoke calls handlePermissionResult with the stored
 * values and returns null.
 */
package com.soltetec.newstar.module.webview;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

public final class PermissionResultInvoker implements Function0 {
   public final WebViewFragment.PermissionHandler handler;
   public final String[] permissions;
   public final Intent intent;

   public PermissionResultInvoker(WebViewFragment.PermissionHandler handler, String[] permissions, Intent intent) {
      this.handler = handler;
      this.permissions = permissions;
      this.intent = intent;
   }

   @Override
   public final Object invoke() {
      this.handler.handlePermissionResult(this.permissions, this.intent);
      return null;
   }
}
