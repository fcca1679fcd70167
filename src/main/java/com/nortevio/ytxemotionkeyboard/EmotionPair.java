/*
 * Holds two public, mutable strings that the constructor sets together.
 */
package com.nortevio.ytxemotionkeyboard;

public class EmotionPair {
  public String first;
  public String second;

  public EmotionPair(String first, String second) {
    this.first = first;
    this.second = second;
  }
}
