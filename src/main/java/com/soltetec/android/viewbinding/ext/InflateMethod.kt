/*
 * Finds the receiver class's public inflate(LayoutInflater) method by reflection; getMethod throws
 * NoSuchMethodException when there is none.
 */
package com.soltetec.android.viewbinding.ext

import android.view.LayoutInflater
import java.lang.reflect.Method

fun <T> Class<T>.findInflateMethod(): Method {
    return getMethod("inflate", LayoutInflater::class.java)
}
