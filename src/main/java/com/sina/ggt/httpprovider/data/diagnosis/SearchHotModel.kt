/*
 * Pairs a list of Data items with a separate integer nums value.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class SearchHotModel(
        val `data`: List<Data>,
        val nums: Int
)
