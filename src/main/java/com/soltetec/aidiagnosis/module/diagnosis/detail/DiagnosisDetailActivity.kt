/*
 * Shows the diagnosis detail page for one stock: a title bar with price and change ratio, a header
 * fragment, a sticky tab strip and a five-page ViewPager. The stock comes from the "stock" intent
 * extra, which handleIntent stores and shows in the title bar. initData then builds the header,
 * tabs and pager from that field, so handleIntent must have run first. From onCreate on, quote
 * pushes arrive as StockItem events and refresh the title bar and header when symbol and market
 * match. IntValue events set the scroll threshold at which the collapsed title bar replaces the
 * lower title.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail

import com.soltetec.aidiagnosis.module.diagnosis.detail.StockDetailUtils.formatChangeRatio
import com.soltetec.aidiagnosis.module.diagnosis.detail.StockDetailUtils.formatLastPrice
import com.soltetec.aidiagnosis.module.diagnosis.detail.StockDetailUtils.getChangeColor
import com.soltetec.aidiagnosis.module.diagnosis.detail.StockDetailUtils.inflateOffscreenView
import com.soltetec.aidiagnosis.module.diagnosis.detail.StockDetailUtils.openStockDetail
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.nortevio.appframework.FragmentUtils
import com.nortevio.mvp.framework.presenter.ActivityPresenter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.aidiagnosis.holder.IntValue
import com.soltetec.aidiagnosis.module.diagnosis.detail.header.HeaderFragment
import com.soltetec.aidiagnosis.module.search.AiSearchActivity
import com.soltetec.aidiagnosis.widget.base.AiFixedNestedScrollView
import com.soltetec.aidiagnosis.widget.base.NoAnimatorViewPager
import com.soltetec.aidiagnosis.widget.sticky.StickyHeaderShadowLayout
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.isVisible
import com.soltetec.android.kotlin.ext.registerEventBus
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.android.kotlin.ext.unregisterEventBus
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.provider.framework.CommonBaseActivity
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.utils.FastClickUtils
import java.util.Locale
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 诊股详情页
 */
class DiagnosisDetailActivity : CommonBaseActivity<ActivityPresenter<*, *>>() {

    companion object {

        /**
         * The stock travels as the "stock" extra, which handleIntent reads back.
         */
        fun start(context: Context, stock: Stock) {
            context.startActivity(
                AnkoInternals.createIntent(context, DiagnosisDetailActivity::class.java, arrayOf("stock" to stock))
            )
        }

        /**
         * Five titles, and their order is the pager's page order; goToNextTab clamps to index 4,
         * the last of them.
         */
        private val tabTitles = arrayListOf<String>("交易机会", "技术趋势", "资金流向", "舆情分析", "价值评估")
    }

    /**
     * Scroll offset, in pixels, at which the collapsed title bar appears; it is set by
     * onUpdateHeaderHeight. Until then no scrollY can reach Int.MAX_VALUE.
     */
    private var headerHeight = Int.MAX_VALUE
    /**
     * Holds the registry from the latest subscribe call so it can be finished before resubscribing
     * and in onDestroy.
     */
    private var quoteSubscription: SubscriberRegistry? = null
    /**
     * Starts as an empty Stock, so it is never null; handleIntent and onStockEvent replace it.
     */
    private var stock: Stock = Stock()
    private lateinit var detailAdapter: DiagnosisDetailPagerAdapter
    private lateinit var headerFragment: HeaderFragment
    private lateinit var tabHeaderLayout: StickyHeaderShadowLayout

    override fun getLayoutId(): Int = R.layout.activity_diagnosis_detail


    private fun startQuoteSubscription() {
        // stock is non-null, so this block always runs. The previous registry is finished first,
        // so only one subscription stays active.
        stock?.let {
            stopQuoteSubscription()
            quoteSubscription = QuoteSocketHelper.subscribe(it)
        }
    }

    private fun stopQuoteSubscription() {
        quoteSubscription?.finishAll()
    }

    override fun handleIntent(intent: Intent?) {
        // A missing extra falls back to an empty Stock rather than null, so later code can read
        // fields without null checks.
        stock = intent?.getParcelableExtra("stock") ?: Stock()
        stock.apply {
            val price = formatLastPrice(this)
            val changeRatio = formatChangeRatio(this)
            val textColor = getChangeColor(this@DiagnosisDetailActivity, stock)
            updateTitleViews(price, changeRatio, textColor)
        }
    }

    override fun initData() {
        bindTitleActions()
        setupHeaderAndTabs()
        setupScrollAndPager()
    }

    private fun updateHeaderData(
        stockBean: Stock?,
        priceText: String,
        rateText: String,
        textColor: Int
    ) {
        // A null stock returns early, so the header keeps its previous values.
        headerFragment.updateStock(stockBean ?: return, priceText, rateText, textColor)
    }

    private fun updateTitleViews(price: String, changeRatio: String, color: Int) {
        // The name comes from the stock field, not a parameter, so the field must already hold the
        // stock whose price is passed in.
        findViewById<MediumBoldTextView>(R.id.tv_up_title).text = stock?.name
        findViewById<DinBoldTextView>(R.id.tv_up_price).text = price
        findViewById<DinBoldTextView>(R.id.tv_up_price).setTextColor(color)
        findViewById<DinBoldTextView>(R.id.tv_up_rate).text = changeRatio
        findViewById<DinBoldTextView>(R.id.tv_up_rate).setTextColor(color)
    }

    private fun addViewToContainer(container: ViewGroup, view: View) {
        // Adds the view only to an empty container, so a repeated call leaves the first child in
        // place. If the view already has a parent, every child of that parent is removed so the
        // view can be re-added.
        if (container.childCount == 0) {
            if (view.parent != null) {
                (view.parent as ViewGroup).removeAllViews()
            }
            container.addView(view)
        }
    }

    private fun setupHeaderAndTabs() {
        // The header fragment gets this page's empty-view callbacks, so it can switch the empty
        // state that the scroll listener checks.
        headerFragment = HeaderFragment.newInstance(stock).apply {
            setPageActions(
                ::showEmptyView,
                ::hideEmptyView
            )
        }
        FragmentUtils.addFragment(supportFragmentManager, R.id.fl_header, headerFragment)

        tabHeaderLayout = StickyHeaderShadowLayout(this).apply {
            // The tab strip is bound to the ViewPager with tabTitles, so the pager must be in the
            // layout before this runs.
            setupTabs(this@DiagnosisDetailActivity.findViewById(R.id.vPager), tabTitles)
            setBackgroundColor(getColorCompat(R.color.white))
        }

        addViewToContainer(findViewById(R.id.fl_tab_header), tabHeaderLayout)
    }

    private fun showEmptyView() {
        findViewById<RelativeLayout>(R.id.rlEmptyView).visible()
        findViewById<AppCompatImageView>(R.id.ic_title_share).gone()

    }

    private fun hideEmptyView() {
        findViewById<RelativeLayout>(R.id.rlEmptyView).visible()
        findViewById<AppCompatImageView>(R.id.ic_title_share).gone()
    }

    private fun bindTitleActions() {
        findViewById<AppCompatImageView>(R.id.iv_title_left).clickThrottledDefault { onBackPressed() }
        findViewById<AppCompatImageView>(R.id.iv_title_search).clickThrottledDefault {
            AiSearchActivity.launch(this@DiagnosisDetailActivity, 1)
        }
        findViewById<AppCompatImageView>(R.id.ic_title_share).clickThrottledDefault {
            // The share action assembles off-screen inflated top and bottom views, the header
            // container, and the pager child at the current item's index, cast to ViewGroup, and
            // passes them to the router.
            AiDiagnosisRouter.bindDiagnosisViews(
                activity = this,
                manager = supportFragmentManager,
                topView = inflateOffscreenView(this, R.layout.layout_share_top_view),
                headerContainer = findViewById(R.id.llHeaderContainer),
                viewPagerContainer = findViewById<NoAnimatorViewPager>(R.id.vPager)
                    .getChildAt(findViewById<NoAnimatorViewPager>(R.id.vPager).currentItem) as ViewGroup,
                bottomView = inflateOffscreenView(this, R.layout.layout_share_bottom_view)
            )
        }
        findViewById<LinearLayout>(R.id.header_up_root).clickThrottledDefault {
            // Tapping the collapsed title bar opens the stock's own detail page with the current
            // stock field.
            openStockDetail(this@DiagnosisDetailActivity, stock)
        }
    }

    private fun initConfig() {
        // Event bus registration and the quote subscription are undone together in onDestroy.
        registerEventBus()
        startQuoteSubscription()
    }

    private fun setupScrollAndPager() {

        findViewById<AiFixedNestedScrollView>(R.id.ai_scrollview).setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            // headerHeight 更新前为 Int.MAX_VALUE，此时上栏不会显示
            val isStickyVisible = if (scrollY >= headerHeight) {
                // 不显示空视图时才显示上栏
                !findViewById<RelativeLayout>(R.id.rlEmptyView).isVisible
            } else false

            // The lower title and the collapsed upper bar are always set opposite to each other,
            // so exactly one title shows at any scroll position.
            findViewById<MediumBoldTextView>(R.id.tv_down_title).setVisibleIf(!isStickyVisible)

            // 上栏可见性由 isStickyVisible 控制，空视图显示时强制隐藏
            findViewById<LinearLayout>(R.id.header_up_root).setVisibleIf(isStickyVisible)

        }

        // 设置ViewPager高度
        findViewById<FrameLayout>(R.id.fl_cal_container).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Gives the ViewPager the container height minus the 42dp tab strip. For example,
                // a 1000px container at density 3 gives 1000 − 126 = 874px.
                override fun onGlobalLayout() {
                    if (findViewById<FrameLayout?>(R.id.fl_cal_container) == null) return
                    val containerHeight = findViewById<FrameLayout?>(R.id.fl_cal_container)!!.height
                    val tabHeaderHeight = dp(42)
                    val remainingHeight = containerHeight - tabHeaderHeight
                    // The listener removes itself after it applies a height, so later layout
                    // passes keep that height. While the difference is zero it keeps waiting for
                    // the next pass.
                    if (remainingHeight != 0) {
                        findViewById<NoAnimatorViewPager>(R.id.vPager).layoutParams =
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, remainingHeight)
                        findViewById<FrameLayout?>(R.id.fl_cal_container)?.viewTreeObserver?.removeOnGlobalLayoutListener(
                            this
                        )
                    }
                }
            })

        detailAdapter = DiagnosisDetailPagerAdapter(stock, supportFragmentManager)
        findViewById<NoAnimatorViewPager>(R.id.vPager).apply {
            adapter = detailAdapter
            // With five tabs, a limit of 5 keeps every page attached once it has been created.
            offscreenPageLimit = 5
        }
    }

    private fun setupStatusBar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.color_FD3906))
        StatusBarUtils.setDarkIconsIfSupported(false, false, this)
    }

    fun goToNextTab() {
        if (FastClickUtils.isFastDoubleClick()) return
        findViewById<NoAnimatorViewPager>(R.id.vPager).apply {
            // Advances one tab but never past index 4. On the last tab the call leaves currentItem
            // at 4, and the fast-click guard drops rapid repeats.
            currentItem = min(currentItem + 1, 4)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes to quotes for whatever the stock field holds at this point, after
        // super.onCreate.
        initConfig()
        setupStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initConfig, so no quote pushes or events reach the activity after it is
        // destroyed.
        stopQuoteSubscription()
        unregisterEventBus()
    }

    /**
     * Relaunches instead of refreshing in place, because the header fragment and pager adapter
     * were built from the old stock. handleIntent runs first so the new instance receives the
     * incoming stock.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // handleIntent overwrites stock, and start then launches a fresh instance with it while
        // this one finishes.
        handleIntent(intent)
        finish()
        start(this, stock)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Events whose index is 7 are ignored here.
        if (stockEvent.index == 7) {
            return
        }
        stockEvent.stock?.let { newStock ->
            if (stock.symbol == newStock.symbol && stock.market.lowercase(Locale.ROOT) == newStock.market?.lowercase(Locale.ROOT)) {
                // The old name is captured before stock is replaced, so it can be restored if the
                // pushed stock has an empty name.
                val name = stock.name
                stock = newStock
                // 如果新数据中没有名称信息，则保持原值
                if (TextUtils.isEmpty(stock.name)) {
                    stock.name = name
                }

                val price = formatLastPrice(stock)
                val changeRatio = formatChangeRatio(stock)
                val textColor = getChangeColor(this, stock)
                // The title bar and header get the same formatted strings and color, so both stay
                // in sync.
                updateTitleViews(price, changeRatio, textColor)

                // 更新Header数据
                updateHeaderData(stock, price, changeRatio, textColor)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateHeaderHeight(headerHeight: IntValue) {
        // Changing this threshold affects only later scroll callbacks; the current bar visibility
        // updates on the next scroll.
        this.headerHeight = headerHeight.getValue()
    }

}
