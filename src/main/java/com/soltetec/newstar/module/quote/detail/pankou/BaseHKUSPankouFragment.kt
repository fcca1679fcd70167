/*
 * Hosts the shared quote summary layout for a stock. Once the view exists, it builds a PanKouPanel
 * over common_pankou_layout and hides the news row. Subclasses then push the price line through
 * setPriceInfo and the rows through setPankouData. Rows go to the panel and, when a landscape
 * title bar was attached with setTitleBar, to that bar too. Rows sent before the view is created
 * never reach the panel, because it is still null.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.os.Bundle
import android.view.View
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.view.QuoteTitleBar
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.sina.ggt.httpprovider.data.quote.PanKouData
import kotlinx.android.synthetic.main.fragment_pankou_common.*

/**
 * @desc 港美股盘口基类
 */
open class BaseHKUSPankouFragment : NBBaseFragment<DisposablePresenter<*, *>>() {

    /** 盘口面板 */
    protected var pankouPanel: PanKouPanel? = null

    /** 横屏时的TitleBar */
    protected var relationTitleBar: QuoteTitleBar? = null
        private set


    override fun getLayoutResource(): Int {
        return R.layout.fragment_pankou_common
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPankouLayout()
    }

    // Subclasses may replace this panel after it is built; whichever panel is assigned last is the
    // one setPankouData writes to.
    protected open fun initPankouLayout() {
        pankouPanel = PanKouPanel(parentFragmentManager, common_pankou_layout, 3)
        ll_deliver_news.visibility = View.GONE
    }

    /** 设置盘口数据 */
    fun setPankouData(mutableList: List<PanKouData>) {
        pankouPanel?.updateRows(mutableList)
        relationTitleBar?.setLandPanKouData(mutableList)
    }

    fun setPriceInfo(price: String, change: String, changePercent: String, color: Int) {
        tv_current_price.apply {
            text = price
            setTextColor(color)
        }
        tv_change.apply {
            text = change
            setTextColor(color)
        }
        tv_change_percent.apply {
            text = changePercent
            setTextColor(color)
        }
    }

    /**
     * 添加标题栏，用于横屏盘口展示
     */
    fun setTitleBar(relationTitleBar: QuoteTitleBar) {
        this.relationTitleBar = relationTitleBar
    }
}
