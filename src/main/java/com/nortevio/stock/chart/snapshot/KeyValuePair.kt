/*
 * An immutable pair of nullable strings, both of which default to null.
 */
package com.nortevio.stock.chart.snapshot

class KeyValuePair(
        val key: String? = null,
        val value: String? = null
)
