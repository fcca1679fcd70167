package com.nortevio.support.core.utils.collect;

public class NullChecks {
  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T requireNonNull(T reference) {
    // Thrown without a message. Returning the argument lets a caller check and use it inline, as
    // newArrayList does.
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
