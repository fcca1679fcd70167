package com.sina.ggt.httpprovider.data

/**
 * One alert type of the transaction-type filter: its id, its name and whether it is ticked.
 */
class TransactionTypeData(
        @JvmField var id: Int,
        @JvmField var name: String,
        @JvmField var selectable: Boolean)
