/*
 * Unwraps the network Result for the risk audit stream, yielding its data only when isNewSuccess
 * is true and data is present, and null otherwise.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.stockpms.RiskAuditNetBean
import io.reactivex.functions.Function

internal object RiskAuditDataMapper: Function<Result<RiskAuditNetBean>, RiskAuditNetBean?> {
    override fun apply(netBean: Result<RiskAuditNetBean>): RiskAuditNetBean? {
        return if (!netBean.isNewSuccess || netBean.data == null) null else netBean.data
    }
}
