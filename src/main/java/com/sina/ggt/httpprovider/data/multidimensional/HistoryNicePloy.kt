/*
 * Page of history items with a count and a nullable have9Permission value that defaults to 0.
 */
package com.sina.ggt.httpprovider.data.multidimensional

data class HistoryNicePloy(

        val count: Int = 0,

        val list: List<HistoryNicePloyItem> = emptyList(),

        var have9Permission: Int? = 0


)
