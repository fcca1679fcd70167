/*
 * Sort directions: none, ascending and descending, cycled by RankSortConfig.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model

enum class SortType2 {
  DEFAULT,
  ASC,
  DES
}
