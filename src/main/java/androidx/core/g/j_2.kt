/*
 * Copies every key-value pair from another SparseBooleanArray into this one, replacing values for
 * keys both already hold.
 */
@file:JvmName("j_2")

package androidx.core.g

import android.util.SparseBooleanArray

fun SparseBooleanArray.putAll(other: SparseBooleanArray) {
    (0 until other.size()).forEach {
        put(other.keyAt(it), other.valueAt(it))
    }
}
