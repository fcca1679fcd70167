/*
 * Generic wrapper pairing a nullable payload of type T with a text total.
 */
package com.sina.ggt.httpprovider.quote.ambition

data class IndexAmbitionWarningStockResult<T>(val data: T? = null, val total: String? = null)
