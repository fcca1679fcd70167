/*
 * Companion helpers that return an ArrayList's largest or smallest element by a comparator; they
 * return null when the list is empty and the first element on ties.
 */
package com.nortevio.stock.chart.util

class ListFinder {

    companion object Finder {

        @JvmStatic
        fun <T> findMax(srcList: ArrayList<T>, comparator: Comparator<in T>): T? {
            return srcList.maxWithOrNull(comparator)
        }

        @JvmStatic
        fun <T> findMin(srcList: ArrayList<T>, comparator: Comparator<in T>): T? {
            return srcList.minWithOrNull(comparator)
        }
    }
}
