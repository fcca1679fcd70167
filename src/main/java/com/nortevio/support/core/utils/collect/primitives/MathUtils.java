package com.nortevio.support.core.utils.collect.primitives;

public final class MathUtils {

  private MathUtils() {
  }

  /**
   * The long value narrowed to int, values outside the int range pinned to its nearest end.
   */
  public static int clampToInt(long value) {
    if (value > Integer.MAX_VALUE) {
      return Integer.MAX_VALUE;
    }
    if (value < Integer.MIN_VALUE) {
      return Integer.MIN_VALUE;
    }
    return (int) value;
  }
}
