/*
 * Null-tolerant emptiness checks, where null counts as empty, so callers can test without their
 * own null guard. The collection and list variants all end in isEmpty(Collection), and maps get a
 * check of their own.
 */
package com.soltetec.newstar.support.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
