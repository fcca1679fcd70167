package com.sina.ggt.httpprovider.data

/**
 * Both fields default to null, so an unset haveNote is neither + nor -.
 */
data class CaseStockBeanIndex(
    var haveNote:Boolean? = null, //true +  false -
    var leftIndex:Int? = null//位置
)
