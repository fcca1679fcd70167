package com.soltetec.newstar.module.quote.quote.quotelist.limitup

import com.nortevio.mvp.framework.presenter2.BaseView

/**
 * 风口
 */
interface LimitUpWindDirectionView : BaseView {
}
