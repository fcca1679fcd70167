/*
 * Holds a count and a list of MyStrategy entries; the list defaults to empty.
 */
package com.sina.ggt.httpprovider.data.multidimensional

data class UserStrategyData(
	val count: Int? = 0,
	val list: List<MyStrategy> = emptyList()
)
