package com.sina.ggt.httpprovider.data

/***
 *  简报中估值
 *@dynPbRate:动态市净率
 *@ttmPeRate:市盈率TTM
 *  */

data class PkSySj(
    var dynPbRate: Double? = 0.0,
    var ttmPeRate: Double? = 0.0
)
