/*
 * Holds one public, mutable text string, stored exactly as passed, null included.
 */
package com.soltetec.newstar.module.newlive.model;

public class LiveTextModel {
  public String text;

  public LiveTextModel(String text) {
    this.text = text;
  }
}
