/*
 * Argument guard that rejects negative counts, putting role and value in the message.
 */
package com.nortevio.support.core.utils.collect;

public class Checks {

  static int checkNonNegative(int count, String role) {
    if (count < 0) {
      throw new IllegalArgumentException(role + " cannot be negative but was: " + count);
    }
    return count;
  }
}
