/*
 * Wraps the plate entries, which are read from the JSON key datas by field name.
 */
package com.sina.ggt.httpprovider.data

data class BKCloudResult(
    val datas: List<BKCloud>
)
