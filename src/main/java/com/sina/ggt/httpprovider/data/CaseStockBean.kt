/*
 * Carries one stock-operation entry and builds its display text through composeString.
 * getNoNullString turns null or empty fields into "", so the text never contains "null".
 */
package com.sina.ggt.httpprovider.data

import android.text.TextUtils

data class CaseStockBean(//看股操作实体
         var caseLabel: String? = null,//看股箴言（例)
         var stockName: String? = null,//股票名称
         var stockCode: String? = null,//股票 (sh000001)
         var stockMarket: String? = null,//市场(zhishu/US))
         var content: String? = null,//内容
         var note: String? = null//注释
)
{
    private fun getNoNullString(contentString: String?): String {
        if (contentString == null || contentString.isEmpty()) {
            return ""
        }
        return contentString
    }

    val composeString: String
        get() {
            if (TextUtils.isEmpty(caseLabel) || TextUtils.isEmpty(stockName)) {

                if (TextUtils.isEmpty(caseLabel)) {
                  // Without a label there are no brackets, and the stock name is dropped even when
                  // set.
                  return getNoNullString(content) + getNoNullString(note)

                } else {
                   // A label with an empty stock name gives label "A" as 【A】 followed by content
                   // and note.
                   return "【" + getNoNullString(caseLabel) + getNoNullString(stockName) + "】" + getNoNullString(content) + getNoNullString(note)
                }
            }
            // Label "A" and name "B" give 【A-B】 followed by content and note.
            return "【" + getNoNullString(caseLabel) + "-" + getNoNullString(stockName) + "】" + getNoNullString(content) + getNoNullString(note)
        }

}
