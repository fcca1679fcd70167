/*
 * Maps each column constant to a string code. The code property is mutable.
 */
package com.sina.ggt.httpprovider.data.headline

enum class ColumnCode(var code:String) {
    REAL_TIME("hxg.7x24"),
    REASEARCH_REPORT("hxg.report")
}
