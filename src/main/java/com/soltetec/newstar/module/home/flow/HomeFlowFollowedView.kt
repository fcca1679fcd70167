/*
 * Callbacks the followed-articles presenter uses to report error, empty or content.
 */
package com.soltetec.newstar.module.home.flow

import com.nortevio.mvp.framework.presenter2.BaseView

interface HomeFlowFollowedView : BaseView {

    fun showError()

    fun showEmpty()

    fun showContent()
}
