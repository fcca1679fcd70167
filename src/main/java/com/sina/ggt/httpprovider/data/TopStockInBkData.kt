/*
 * Stock entry with product code, name, quote type code and change rate, all nullable.
 */
package com.sina.ggt.httpprovider.data

data class TopStockInBkData(
    val ProdCode: String? = null,
    val ProdName: String? = null,
    val HqTypeCode: String? = null,
    val PxChangeRate: Double? = null
) {

    val marketCode: String
        get() {
            // Lowercased type code followed by product code, with nulls as empty text: "SH" and
            // "600000" give "sh600000".
            return (HqTypeCode ?: "").toLowerCase() + (ProdCode ?: "")
        }
}
