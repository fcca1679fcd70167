/*
 * Wraps one NewPreviousVideo in a public mutable field, stored exactly as passed, null included.
 */
package com.soltetec.newstar.module.newlive.model;

import com.sina.ggt.httpprovider.data.NewPreviousVideo;

public class PreviousVideoWrapper {
  public NewPreviousVideo previousVideo;

  public PreviousVideoWrapper(NewPreviousVideo previousVideo) {
    this.previousVideo = previousVideo;
  }
}
