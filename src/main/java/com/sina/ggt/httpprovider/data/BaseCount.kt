/*
 * Pairs a Long baseCount with an Int ratio, both defaulting to zero.
 */
package com.sina.ggt.httpprovider.data

data class BaseCount(val baseCount: Long = 0,
                     val ratio: Int = 0)
