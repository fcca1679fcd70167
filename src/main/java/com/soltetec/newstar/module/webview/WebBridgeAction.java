/*
 * Pairs each bridge action with its handler-name string. WebViewJsHandler switches on the
 * constant, and NOTIFY_CHAIN_DATA has no case there.
 */
package com.soltetec.newstar.module.webview;

public enum WebBridgeAction {
  NAVIGATE("ytx:navigate"),
  SHARE("ytx:share"),
  ANALYTICS("ytx:analytics"),
  DESTROY("ytx:destroy"),
  ACTION("ytx:actionInfo"),
  WECHAT("ytx:wechat"),
  NOTIFY_CHAIN_DATA("ytx:notifyChainData");

  private String handlerName;

  WebBridgeAction(String handlerName) {
    this.handlerName = handlerName;
  }

  public String getHandlerName() {
    return handlerName;
  }
}
