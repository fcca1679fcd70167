/*
 * Generic result holding an optional list of items and an optional total, both null by default.
 */
package com.sina.ggt.httpprovider.data

class ResultWithIn<T>(val data: List<T>? = null, val total: Int? = null)
