/*
 * Builds growable lists from varargs with spare capacity, using Checks to validate the size and
 * NullChecks for the array.
 */
package com.nortevio.support.core.utils.collect;

import java.util.ArrayList;
import java.util.Collections;

public class ArrayLists {

  /**
   * For 20 elements: 20 + 5 + 20/10 = 27, summed as long.
   */
  static int capacityFor(int arraySize) {
    Checks.checkNonNegative(arraySize, "arraySize");
    // Avoid overflow
    return com.nortevio.support.core.utils.collect.primitives.MathUtils.clampToInt(arraySize + 5L + arraySize / 10);
  }

  public static <E> ArrayList<E> newArrayList(E... elements) {
    NullChecks.requireNonNull(elements);
    int capacity = capacityFor(elements.length);
    ArrayList<E> list = new ArrayList(capacity);
    Collections.addAll(list, elements);
    return list;
  }
}
