/*
 * Wraps a single Boolean value in a private, read-only property.
 */
package com.belromex.android.widget

class BooleanHolder(private val flag: Boolean)
