package com.soltetec.newstar.module.webview;

import kotlin.jvm.functions.Function0;

/**
 * Calls launchWechatPublic as a Function0. Its result is always null.
 */
public final class WebViewActivityInvoker implements Function0 {
   public final WebViewActivity activity;

   public WebViewActivityInvoker(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      this.activity.launchWechatPublic();
      return null;
   }
}
