/*
 * Wraps a single read-only Int index value in an object.
 */
package com.soltetec.newstar.module.headline

class IndexHolder(val value: Int)
