/*
 * Shows one sector's detail screen. The sector id is restored from saved state or from the launch
 * intent, and each onResume asks the presenter to load it. Every result lands in showSectorDetail,
 * which fills the header, the rise/flat/fall bar, the intro and reason texts, the stock pager and
 * the chart fragment. The pager adapter is created on the first result and only updated after
 * that. Filter tags arrive as EventBus events between onCreate and onDestroy, and the id is
 * written back in onSaveInstanceState so a recreated screen loads the same sector.
 */
package com.soltetec.newstar.module.setctor

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.nortevio.stock.chart.model.CategoryInfo
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView
import com.soltetec.newstar.module.setctor.data.CodeSetHolder
import com.soltetec.newstar.module.setctor.fragment.SectorChartFragment
import com.soltetec.newstar.provider.dialog.SimpleDialog
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.sina.ggt.httpprovider.data.SectorDetail
import com.sina.ggt.sensorsdata.SensorsDataHelper

import kotlinx.android.synthetic.main.activity_sector_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Function: 板块主页
 */
class SectorMainActivity : NBBaseActivity<SectorMainPresenter>(), SectorMainView {

    /**
     * Comes from saved state first, then from the "sectorId" extra; the presenter does nothing
     * while it is null or empty.
     */
    private var sectorId: String? = null
    /**
     * Latest detail from showSectorDetail, read by the filter and reason-dialog click handlers.
     */
    private var sectorDetail: SectorDetail? = null
    private var pagerAdapter: SectorPagerAdapter? = null
    /**
     * Set from the last CodeSetHolder event and handed to FilterFragment.show together with all
     * tags of the current detail.
     */
    private var filterTags: HashSet<String>? = null
    /**
     * One key is used both to save and to restore the id, so the two must stay the same.
     */
    private var sectorIdKey = "keySectorId"

    /**
     * Chart input is built from the detail's market, code and name, with type 0 and both plate
     * flags set.
     */
    private fun buildCategoryInfo(detail: SectorDetail): CategoryInfo {
        return CategoryInfo().apply {
            setMarketCode(detail.market, detail.code)
            type = 0
            isPlate = true
            isHkUsHsgt = true
            name = detail.name
        }
    }

    /**
     * The saved id wins over the intent extra; the extra is read only when the bundle is null or
     * holds no id.
     */
    private fun restoreSectorId(savedInstanceState: Bundle?) {
        // 先尝试从状态中获取板块id
        sectorId = savedInstanceState?.getString(sectorIdKey, null)

        // 再尝试从收到的Intent中获取板块id
        sectorId = sectorId ?: intent.getStringExtra("sectorId")
    }

    private fun showChartFragment(detail: SectorDetail) {
        // showSectorDetail runs on every poll, so this tag check adds the chart once and keeps
        // later results from replacing it.
        if (supportFragmentManager.findFragmentByTag(SectorChartFragment::class.java.simpleName) == null) {
            val fragment = SectorChartFragment.newInstance(buildCategoryInfo(detail))
            supportFragmentManager.beginTransaction().replace(R.id.fl_chart, fragment, SectorChartFragment::class.java.simpleName).commit()
        }
    }

    /**
     * Runs once per poll result, which is every 30 seconds while the screen is resumed, so each
     * step here must be safe to repeat.
     */
    override fun showSectorDetail(detail: SectorDetail) {
        this.sectorDetail = detail
        tv_sector_name.text = detail.name
        QuoteUtils.getRateTextColor(this, detail.up_down)
        // 今日涨幅
        tv_change_percent.apply {
            text = QuoteUtils.formatPercent(detail.up_down)
        }
        // 涨跌平百分比
        val total = (detail.rise + detail.fall + detail.flat).toFloat()
        val levelPercent = HorizontalPercentView.LevelPercent(
                detail.rise / total,
                detail.flat / total,
                detail.fall / total)
        hpv.setLevelPercent(levelPercent)
        tv_up.text = "涨${detail.rise}"
        tv_die.text = "跌${detail.fall}"
        tv_ping.text = "平${detail.flat}"

        tv_up_count.text = "涨${detail.rise}家"
        tv_down_count.text = "跌${detail.fall}家"

        if (!TextUtils.isEmpty(detail.introduction)) {
            // 板块简介
            layout_intro.visibility = View.VISIBLE
            // Two em spaces (U+2003) indent the first line of the intro text.
            tv_intro.setOriginalText("\u2003\u2003 ${detail.introduction}")

        } else {
            layout_intro.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(detail.description)) {
            layout_rate.visibility = View.VISIBLE
            // 看多理由
            tv_today_advantage.setOriginalText(detail.description)
        } else {
            layout_rate.visibility = View.GONE
        }

        // The first result creates the adapter and binds the tabs to the pager; later results only
        // push new lists into it.
        if (view_pager.adapter != null) {
            pagerAdapter!!.updateStocks(detail.elementStocks, detail.industryStocks)
            // The page count goes from 1 to 2 once industry stocks become non-empty, so the tabs
            // are rebuilt only when their count falls out of step.
            if (tab_layout.tabCount != pagerAdapter!!.count) {
                tab_layout.notifyDataSetChanged()
            }
        } else {
            pagerAdapter = SectorPagerAdapter(view_pager, supportFragmentManager)
            pagerAdapter!!.updateStocks(detail.elementStocks, detail.industryStocks)
            view_pager.adapter = pagerAdapter
            tab_layout.setViewPager(view_pager)
        }
        // The filter icon shows only on the first page, and only when that page has element
        // stocks.
        iv_filter.visibility = if (view_pager.currentItem == 0 && detail.elementStocks != null && detail.elementStocks!!.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        showChartFragment(detail)
    }

    override fun createPresenter(): SectorMainPresenter = SectorMainPresenter(this)

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    fun initView() {
        iv_title_left.setOnClickListener {
            finish()
        }
        iv_filter.setOnClickListener {
            if (view_pager.currentItem == 0) {
                // The filter opens only from the stock-pool page, but every click is tracked.
                FilterFragment.show(supportFragmentManager, sectorDetail!!.findAllTags(), filterTags)
            }
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_fliter")
                    .track()
        }
        tv_intro.apply {
            this.setMaxShowLines(2)
            this.setExpandEnable(true)
            setTextExpand("展开")
        }

        tv_today_advantage.apply {
            this.setMaxShowLines(3)
            this.setExpandEnable(false)
            // The reason text does not expand in place; a tap opens a dialog with the full
            // description and a single right-hand button.
            setOnAllSpanClickListener { expandFold, expand ->
                val simpleDialog = SimpleDialog(expandFold.context).apply {
                    setLeftText("")
                    setRightText(expandFold.context.getString(R.string.text_got_it))
                    setTitleText(getString(R.string.sector_today_advantage))
                    setContentText(sectorDetail!!.description)
                }
                simpleDialog.show()
            }
        }

        // Once the scroll view has a real height, the stock container is sized to match it so the
        // pager fills one screen. A zero height waits for the next layout pass, and the listener
        // removes itself after the first success. The API 16 check picks the non-deprecated
        // removal call.
        scroll_view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val scrollViewHeight = scroll_view.height
                if (scrollViewHeight == 0) {
                    return
                }
                ll_stock_container.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scrollViewHeight)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    scroll_view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
        })
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // On page change the icon shows for page 0 without checking whether it has stocks,
                // and the selected tab is tracked.
                iv_filter.visibility = if (position == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val item = if (position == 0) {
                    "click_consist_stock"
                } else {
                    "click_industry_stock"
                }
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent(item)
                        .track()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id must be restored before initView; setContentView must come first because initView
        // reaches views through the synthetic layout properties.
        restoreSectorId(savedInstanceState)
        setContentView(R.layout.activity_sector_main)
        initView()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onFilterRefreshEvent(event: CodeSetHolder) {
        filterTags = event.getCodeSet()
    }

    override fun onResume() {
        super.onResume()
        // Polling restarts on every resume; the presenter cancels it in onPause, so it runs only
        // while the screen is visible.
        presenter.loadSectorDetail(sectorId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(sectorIdKey, sectorId)
    }

    companion object {
        /**
         * 从外部启动板块主页
         */
        fun start(context: Context, sectorId: String) {
            // The id is passed under "sectorId", the same extra that restoreSectorId reads.
            AnkoInternals.internalStartActivity(context, SectorMainActivity::class.java,
                    arrayOf("sectorId" to sectorId))
        }
    }
}
