/*
 * Holds one page of focus items and a total count, both nullable.
 */
package com.sina.ggt.httpprovider.data.focus

data class ColumnMenuItemWrapper(
        val data: List<MyFocusItemBeanItem>? = null,
        val total: Int? = null
)
