/*
 * Function object that, given an IndustryPreferredViewModel, only asks it to unsubscribe its
 * quotes.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import com.soltetec.newstar.module.trendtrack.viewmodel.IndustryPreferredViewModel

internal object IndustryPreferredRefresher : (IndustryPreferredViewModel) -> Unit {
    override fun invoke(viewModel: IndustryPreferredViewModel) {
        viewModel.unsubscribeQuotes()
    }
}
