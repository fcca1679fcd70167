/*
 * Open class that pairs profile and theme info with a mutable list of profitability entries; both
 * stay null unless passed in.
 */
package com.sina.ggt.httpprovider.data.ai

import com.sina.ggt.httpprovider.data.StockIncomeAbility

open class StockFinancialReport(

        /**
         * 概况、题材
         */
        var aShareProfileInfo: AShareProfileInfo? = null,

        /**
         * 6个盈利指标
         */
        var stockProfitabilityInfoList: MutableList<StockIncomeAbility>? = null,
)
