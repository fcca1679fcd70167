/*
 * Hosts two fixed tabs, past record and history bull points, in a pager with swiping disabled, so
 * only the tab layout can switch pages. The starting tab comes from the "currentPage" extra that
 * start() puts in the intent. onCreate reads that extra before building the pager, so the tab
 * layout opens on that tab. Tab selections made after setup are logged by trackTabSwitch, and the
 * info icon opens BullPointInfoDialog.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.clickThrottled
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityHistoryBullPointBinding
import com.soltetec.newstar.module.headline.EventTracker
import com.sina.ggt.httpprovider.data.headline.TabBean
import org.jetbrains.anko.support.v4.onPageChangeListener

/**
 * 过往战绩-历史牛点
 */
@NBSInstrumented
class HistoryBullPointActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityHistoryBullPointBinding>() {

    private var pagerAdapter: BullPointPagerAdapter? = null

    /** 当前展示的 tab */
    private var currentPage: Int = 0

    private fun initPageChangeListener() {
        mViewBinding.viewPager.onPageChangeListener {
            onPageSelected { position: Int ->
                trackTabSwitch(position)
            }
        }
    }

    private fun initViewPager() {
        val tabConfigurations = arrayListOf(
            TabBean("", "过往战绩", 0, false, "", 0),
            TabBean("", "历史牛点", 0, false, "", 0),
        )

        pagerAdapter = BullPointPagerAdapter(supportFragmentManager)
        mViewBinding.viewPager.adapter = pagerAdapter

        // 禁用左右滑动
        mViewBinding.viewPager.setSwipeEnable(false)
        // Setting the limit to the page count keeps every page alive once it is created, so
        // switching tabs does not rebuild them.
        mViewBinding.viewPager.offscreenPageLimit = pagerAdapter?.count!!
        mViewBinding.titleTabLayout.setViewPager(mViewBinding.viewPager)
        mViewBinding.titleTabLayout.setSnapOnTabClick(true)
        mViewBinding.titleTabLayout.currentTab = currentPage

        // Registered after currentTab is set, so the initial tab selection is not logged.
        initPageChangeListener()
    }

    private fun trackTabSwitch(position: Int) {
        // Positions other than 0 and 1 log nothing.
        when (position) {
            0 -> {
                EventTracker.trackEvent(
                    "switch_Course_Ndjj_Lsndtab",
                    "title" to "guowangzhanji"
                )
            }
            1 -> {
                EventTracker.trackEvent(
                    "switch_Course_Ndjj_Lsndtab",
                    "title" to "lishiniudian"
                )
            }
        }
    }

    override fun createViewBinding() = ActivityHistoryBullPointBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentPage = intent.getIntExtra("currentPage", 0)

        mViewBinding.run {
            ivBackTop.setOnClickListener {
                finish()
            }

            ivMessageRight.clickThrottled(500L) {
                BullPointInfoDialog(this@HistoryBullPointActivity).show()
                EventTracker.trackEvent("click_ndjjinformation")
            }
        }

        initViewPager()

    }

    companion object {
        fun start(context: Context, currentPage: Int) {
            val intent = Intent(context, HistoryBullPointActivity::class.java)
            intent.putExtra("currentPage", currentPage)
            context.startActivity(intent)

            // Only an entry on the second tab logs an event here; the banner action in
            // BullPointSnipeFragment that opens page 0 logs its own event.
            if (currentPage == 1) {
                EventTracker.trackEvent("enter_ndjjhistory")
            }
        }
    }
}
