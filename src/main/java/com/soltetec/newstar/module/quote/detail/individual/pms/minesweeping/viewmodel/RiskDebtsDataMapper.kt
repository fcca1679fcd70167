/*
 * Unwraps the network Result for the debts stream, giving its data only when isNewSuccess is true
 * and data is present, and null otherwise.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.stockpms.RiskDebtsNetBean
import io.reactivex.functions.Function

internal object RiskDebtsDataMapper: Function<Result<RiskDebtsNetBean>, RiskDebtsNetBean?> {
    override fun apply(netBean: Result<RiskDebtsNetBean>): RiskDebtsNetBean? {
        return if (!netBean.isNewSuccess || netBean.data == null) null else netBean.data
    }
}
