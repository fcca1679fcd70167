/*
 * Wraps a nullable Stock list, so callers must handle null separately from empty.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class SearchResultModel(
        val stock: List<Stock>?
)
