/*
 * Pairs a list of CommonLimitUpItemResult entries with a count stored separately, not computed
 * from the list size.
 */
package com.sina.ggt.httpprovider.data.quote.limitup

import java.util.ArrayList

data class CommonLimitUpResult(
        //数据
        val commonLimitUpItemResultList: ArrayList<CommonLimitUpItemResult> = ArrayList(),
        //数量
        val count: Int = 0
)
