/*
 * Source-only annotation that marks Int values as one of three row kinds (head, list or footer),
 * as used on HistoryStockPoolItem.type.
 */
package com.sina.ggt.httpprovider.data.multidimensional

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.VALUE_PARAMETER
)
@Retention(AnnotationRetention.SOURCE)
annotation class HistoryStockPoolItemType {
    companion object {
        const val ITEM_TYPE_ITEM_HEAD = 0
        const val ITEM_TYPE_ITEM_LIST = 1
        const val ITEM_TYPE_FOOTER = 2
    }
}
