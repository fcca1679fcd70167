package com.nortevio.sharesdk;

import share.sdk.core.api.ShareHandler;

/**
 * Lazily created singleton; the inner null check under the class lock stops two racing first
 * callers from each building an instance.
 */
public class ShareManager {
  private ShareHandler handler;
  private static ShareManager instance;

  private ShareManager() {
  }

  public static ShareManager getInstance() {
    if (instance == null) {
      synchronized (ShareManager.class) {
        if (instance == null) {
          instance = new ShareManager();
        }
      }
    }
    return instance;
  }


  public void stop() {
    // a set handler is not expected here
    if (handler != null) {
      // throw null raises a NullPointerException.
      throw null;
    }
  }

  public void release() {
    // a set handler is not expected here
    if (handler != null) {
      throw null;
    }
  }

}
