/*
 * Unwraps the network Result for the goodwill stream, giving its data only when isNewSuccess is
 * true and data is present, and null otherwise.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.stockpms.RiskGoodwillNetBean
import io.reactivex.functions.Function

internal object RiskGoodwillDataMapper: Function<Result<RiskGoodwillNetBean>, RiskGoodwillNetBean?> {
    override fun apply(netBean: Result<RiskGoodwillNetBean>): RiskGoodwillNetBean? {
        return if (!netBean.isNewSuccess || netBean.data == null) null else netBean.data
    }
}
