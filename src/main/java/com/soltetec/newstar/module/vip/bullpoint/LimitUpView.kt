/*
 * Receives the capped trading-day timestamps or a load failure.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.nortevio.mvp.framework.presenter2.BaseView

interface LimitUpView : BaseView {
    fun showLimitUpList(list: List<Long>)

    fun showError()
}
