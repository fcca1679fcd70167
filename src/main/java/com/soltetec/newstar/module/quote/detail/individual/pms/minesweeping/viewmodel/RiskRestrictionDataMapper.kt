/*
 * Unwraps the network Result for the restriction stream, returning its data only when isNewSuccess
 * is true and data is present, and null otherwise.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.stockpms.RiskRestrictionNetBean
import io.reactivex.functions.Function

internal object RiskRestrictionDataMapper: Function<Result<RiskRestrictionNetBean>, RiskRestrictionNetBean?> {
    override fun apply(netBean: Result<RiskRestrictionNetBean>): RiskRestrictionNetBean? {
        return if (!netBean.isNewSuccess || netBean.data == null) null else netBean.data
    }
}
