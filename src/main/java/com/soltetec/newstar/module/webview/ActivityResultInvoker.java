/*
 * Wraps a PermissionHandler together with its permissions and intent as a Kotlin Function0, so the
 * call can be passed along and run later. invoke calls handleActivityResult with the stored values
 * and returns null.
 */
package com.soltetec.newstar.module.webview;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

public final class ActivityResultInvoker implements Function0 {
   public final WebViewFragment.PermissionHandler handler;
   public final String[] permissions;
   public final Intent intent;

   public ActivityResultInvoker(WebViewFragment.PermissionHandler handler, String[] permissions, Intent intent) {
      this.handler = handler;
      this.permissions = permissions;
      this.intent = intent;
   }

   @Override
   public final Object invoke() {
      this.handler.handleActivityResult(this.permissions, this.intent);
      return null;
   }
}
