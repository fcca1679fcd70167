/*
 * Hosts a tab strip over a ViewPager of fund-flow pages and is opened through start(), which turns
 * a FundFlowType into a starting page index based on whether the optional-stocks tab is included.
 * onCreate reads both extras first, because the adapter, the starting page and the title all
 * depend on them. The refresh button posts a RefreshEvent on EventBus, and the back button closes
 * the screen. The activity registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.module.quote.optional.fundFlow.adapter.FundFlowPagerAdapter
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import kotlinx.android.synthetic.main.activity_optional_fund_flow.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FundFlowActivity : NBBaseActivity<NBPresenter<*, *>>(), View.OnClickListener {

    private var groupIndex = 0

    private var showOptional = true

    private fun readIntentExtras() {
        val intent = intent
        // Without the extra, the index defaults to OPTIONAL_FUND_FLOW's value of 0, which is the
        // first page.
        groupIndex = intent.getIntExtra("INTENT_GROUP_INDEX", FundFlowType.OPTIONAL_FUND_FLOW.containOptionalGroupIndex)
        showOptional = intent.getBooleanExtra("SHOW_OPTIONAL", true)
    }


    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        fund_flow_refresh_iv.setOnClickListener(this)
    }

    private fun initView() {
        if (!showOptional) {
            val titleView: MediumBoldTextView = findViewById(R.id.tv_title)
            titleView.text = "主力资金"
        }
    }

    private fun initViewPager() {
        // The adapter is built with showOptional, so the pages it supplies follow the same flag
        // that start() used to pick the index.
        view_pager_optional_fund_flow.adapter = FundFlowPagerAdapter(supportFragmentManager, showOptional)

        view_pager_optional_fund_flow.setSwipeEnable(false)
        // Setting the limit to the page count keeps every page alive, so switching tabs never
        // destroys and rebuilds a page.
        view_pager_optional_fund_flow.offscreenPageLimit = view_pager_optional_fund_flow.adapter!!.count

        tab_layout_optional_fund_flow?.setViewPager(view_pager_optional_fund_flow)

        // The start page is set before the listener is added, so this first selection does not go
        // through onPageSelected; groupIndex already holds it.
        view_pager_optional_fund_flow.currentItem = groupIndex
        view_pager_optional_fund_flow.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps groupIndex in step with whichever page the user selects afterwards.
                groupIndex = position
            }

        })
    }


    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            com.soltetec.uranus.R.id.fund_flow_refresh_iv -> {
                EventBus.getDefault().post(RefreshEvent())
            }
            com.soltetec.uranus.R.id.iv_back -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_optional_fund_flow)

        // Registration comes before the pages are set up, so the activity is already on the bus
        // while its pages are being built.
        EventBus.getDefault().register(this)

        //初始化Activity
        readIntentExtras()
        initViewPager()
        bindClickListeners()
        initView()
    }

    override fun onDestroy() {
        // Unregistering before super keeps the bus from delivering events to an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    @Subscribe
    fun onFundFlowShowLoadingEvent(fundFlowShowLoadingEvent: FundFlowShowLoadingEvent) {
    }


    companion object {
        /**
         * 启动Activity
         * @param showOptional 传入参数，是否显示【自选资金流】
         */
        fun start(context: Context, fundFlowType: FundFlowType, showOptional: Boolean) {
            val intent = Intent(context, FundFlowActivity::class.java)
            // When the optional tab is hidden, every page shifts left by one. For example,
            // CONCEPT_FUND_FLOW gives 2 when showOptional is true and 1 when it is false.
            intent.putExtra("INTENT_GROUP_INDEX", if (showOptional) fundFlowType.containOptionalGroupIndex else fundFlowType.noContainOptionalGroupIndex)
            intent.putExtra("SHOW_OPTIONAL", showOptional)
            context.startActivity(intent)
        }
    }
}
