package com.sina.ggt.httpprovider.data

/**
 * Both fields default to null, so an unset haveCase is neither + nor -.
 */
data class CaseStockBeanTitleIndex(
    var haveCase:Boolean? = null, //true +  false -
    var rightIndex:Int? = null//位置
)
