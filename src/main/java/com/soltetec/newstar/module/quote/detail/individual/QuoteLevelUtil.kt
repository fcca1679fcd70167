/*
 * Derives the user's quote level from chart permissions: "2" when either level-2 permission is
 * active, otherwise "3" when isExpired reports either one, and "1" otherwise.
 */
package com.soltetec.newstar.module.quote.detail.individual

import com.soltetec.newstar.base.permission2.ChartPermissionChecker

object QuoteLevelUtil {

    @JvmStatic
    fun hasLevel2HighQuotation(): Boolean {
        return ChartPermissionChecker.isPermissionActive("level2highquotation")
    }

    @JvmStatic
    fun hasLevel2Quotation(): Boolean {
        return ChartPermissionChecker.isPermissionActive("level2highquotation") || ChartPermissionChecker.isPermissionActive("level2basequotation")
    }

    @JvmStatic
    fun hasLevel2Access(): Boolean {
        // True when isExpired holds for either level-2 permission.
        return ChartPermissionChecker.isExpired("level2highquotation") || ChartPermissionChecker.isExpired("level2basequotation")
    }

    @JvmStatic
    fun getQuoteLevel(): String {
        // An active permission is checked first, so with high expired and base active the result
        // is 2.
        return if (hasLevel2Quotation()) {
            "2"
        } else if (hasLevel2Access()) {
            "3"
        } else {
            "1"
        }
    }
}
