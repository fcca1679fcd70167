/*
 * Hosts a three-tab pager of plate-ranking pages with a close button. onCreate inflates the
 * layout, then wires the pager and tab strip, then colours the status bar white.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud

import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.StatusBarHelper
import kotlinx.android.synthetic.main.activity_stock_cloud.*

class StockCloudActivity : NBBaseActivity<NBPresenter<*, *>>() {

    private val tabNames = arrayOf("行业", "概念", "地区")

    private fun initViews() {
        // This is the tab to open first, taken from the launching intent. It falls back to the
        // first tab when the extra is absent.
        val position = intent.getIntExtra("position",0)
        iv_close.setOnClickListener { finish() }
        view_pager.adapter = StockCloudPagerAdapter(supportFragmentManager, tabNames)
        // A limit equal to the tab count keeps every page alive, so switching tabs never rebuilds
        // one.
        view_pager.offscreenPageLimit = tabNames.size
        tab_layout.setViewPager(view_pager, tabNames)
        // The page is chosen only after the adapter and tab strip are attached, so both start on
        // the requested tab.
        view_pager.currentItem =position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_cloud)
        initViews()
        StatusBarHelper.setStatusBarColor2(this, R.color.white)
    }
}
