/*
 * Shows a three-tab pager of plate rankings, taking the starting tab, source, hq_bk flag and sort
 * config from the launching intent and passing the last three to QuoteRankPagerAdapter for every
 * tab. The title bar's right icon opens SearchActivity.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import android.os.Bundle
import android.view.View

import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter

import kotlinx.android.synthetic.main.activity_quote_rank_bk_plate.*

import org.jetbrains.anko.startActivity

/**
 * 板块排行页面
 */
class BKPlateRankActivity : NBBaseActivity<NBPresenter<*, *>>() {

    private val tabTitles = arrayOf("行业", "概念", "地区")
    private var hqBk = false
    private var source = ""

    override fun getBrandColor(): Int = getThemeColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quote_rank_bk_plate)
        initViews()
    }

    private fun initViews() {
        val position = intent.getIntExtra("position", 0)
        // When the extra is missing, source keeps its empty default and hqBk stays false.
        if (intent.hasExtra("source")) {
            source = intent.getStringExtra("source")
        }
        if (intent.hasExtra("hq_bk")) {
            hqBk = intent.getBooleanExtra("hq_bk", false)
        }
        // A missing sortConfig falls back to a new RankSortConfig whose sort type is DES.
        val sortConfig = intent.getParcelableExtra<RankSortConfig?>("sortConfig") ?: RankSortConfig().apply {
            sortType = SortType2.DES
        }
        title_bar.setTitle("板块排行")
        title_bar.setDividerShow(false)
        title_bar.setRightIconAction(View.OnClickListener {
            startActivity<SearchActivity>()
        })
        view_pager.adapter = QuoteRankPagerAdapter(supportFragmentManager, tabTitles, source, hqBk, sortConfig)

        // Setting the limit to the tab count keeps all three pages alive when the user switches
        // tabs.
        view_pager.offscreenPageLimit = tabTitles.size
        tab_layout.setViewPager(view_pager, tabTitles)
        // The page is chosen last, after the adapter and the tab strip are set up, so the
        // requested position refers to a bound pager.
        view_pager.currentItem = position
    }
}
