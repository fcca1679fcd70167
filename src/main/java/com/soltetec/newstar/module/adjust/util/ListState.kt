/*
 * States of a paged list view, with refresh errors kept apart from load-more errors.
 */
package com.soltetec.newstar.module.adjust.util

enum class ListState {
  LOADING,
  NORMAL,
  EMPTY,
  NOMORE,
  REFRESH_ERROR,
  LOADMORE_ERROR,
}
