/*
 * Shows one real-time news item: its text, read count, images, related stocks, columns, banners
 * and share buttons. onViewCreated sets up the views and asks the presenter for the detail and
 * banners. The view callbacks showDetail, showStockList, showBanners, showEmpty and showLoadFailed
 * fill the views and switch progress_content between its loading, content, empty and error states.
 * Stock quotes arrive as EventBus StockItem events once showStockList opens a socket subscription.
 * The first pushes are buffered until each listed stock has one; after that, each push refreshes a
 * single row. The EventBus registration from onCreate and the socket subscription are both
 * released in onDestroy.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.headline.column.ClsSubjectActivity
import com.soltetec.newstar.module.headline.recommend.CommonStockAdapter
import com.soltetec.newstar.module.home.BannerAdapter
import com.soltetec.newstar.module.news.financialnews.realtimenews.adapter.RealTimeColumnAdapter
import com.soltetec.newstar.module.news.financialnews.realtimenews.adapter.RealTimePicAdapter
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.PhotoViewUtils
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.runWhenLoggedIn
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.support.banner.BannerTracker
import com.soltetec.newstar.support.utils.ShareUtils
import com.soltetec.newstar.support.utils.image.imagepreview.ImagePreviewActivity
import com.soltetec.newstar.support.widget.GlideUtils
import com.soltetec.newstar.support.widget.PopupHelper
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.ColumnBeanReal
import com.sina.ggt.httpprovider.data.RealTimeDetailNewBean
import kotlinx.android.synthetic.main.fragment_real_time_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf

/**
 * Acts as the presenter's view, as the click listener for the three share buttons and as the retry
 * listener of progress_content.
 */
@NBSInstrumented
class RealTimeDetailFragment : NBLazyFragment<RealTimeDetailPresenter>(), RealTimeDetailView, View.OnClickListener,
    ProgressContent.ProgressItemClickListener2 {
    /**
     * Set from the "is_real" argument; bindDetail uses it only to pick the text color.
     */
    private var isRealTime = false
    /**
     * Holds the current quote subscription, so it can be finished before a new one opens and when
     * the fragment is destroyed.
     */
    private var socketSubscription: SubscriberRegistry? = null
    /**
     * Size of the full list given to showStockList, before that list is cut to three.
     */
    private var totalStockCount: Int = 0   //相关股票总数

    /**
     * Latest detail from showDetail; it is null until then, so bindDetail and share do nothing
     * before the load.
     */
    private var realTimeDetail: RealTimeDetailNewBean? = null
    /**
     * Assigned in initBanner during onViewCreated; showBanners depends on that having run.
     */
    private lateinit var mBannerViewAdapter: BannerAdapter

    /**
     * Built on first use; activity is force-unwrapped, so the fragment must be attached by then.
     */
    private val picAdapter: RealTimePicAdapter by lazy {
        RealTimePicAdapter(activity!!)
    }
    /**
     * The factory object is itself a function that returns a new adapter, so lazy can take it
     * directly as its initializer.
     */
    private val stockAdapter by lazy(StockAdapterFactory)
    private val columnAdapter: RealTimeColumnAdapter by lazy(ColumnAdapterFactory)

    /**
     * Stays empty when no "news_id" argument was passed; it is sent unchanged to loadDetail.
     */
    private var newsId: String = ""
    /**
     * Up to three stocks shown in the list, kept in the order showStockList received them.
     */
    private val stockList = arrayListOf<Stock>()
    /**
     * Stocks that have had a quote push, in arrival order; once it is full it becomes the adapter
     * data, and update row indexes come from it.
     */
    private val displayedStocks = arrayListOf<Stock>()
    /**
     * True while waiting for the first push of each listed stock; set back to true whenever a new
     * stock list arrives.
     */
    private var collectingStocks = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard avoids registering the same instance twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        arguments?.also {
            newsId = it.getString("news_id", "")
            isRealTime = it.getBoolean("is_real", false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Finishing the subscription stops quote pushes once the fragment is gone.
        unsubscribe(socketSubscription)
        socketSubscription = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_real_time_detail
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        progress_content.showLoadingOverlay()
    }

    /**
     * 登录状态发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: Flag) {
        // Any Flag event reloads only the banners, so they can follow the new login state; the
        // detail is not requested again.
        presenter.loadBanners(this)
    }

    /**
     * 行情实时推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        // Events with index 7 are dropped before they reach either phase.
        if (event.index == 7) return
        // Before every listed stock has its first push, events are buffered; after that, they
        // update rows in place.
        if (collectingStocks) {
            collectStock(event)
        } else {
            updateStockItem(event)
        }
    }

    /**
     * collect pushed stock data
     */
    private fun collectStock(event: StockItem) {
        // Repeats the caller's check, so the method does nothing if it is called after collecting
        // has ended.
        if (!collectingStocks) return

        // Example: with stockList A, B, C, a push for B adds B, and later pushes for C and A raise
        // the size to 3. The adapter then shows [B, C, A] and collecting ends. A second push for B
        // before that point is skipped by the contains check.
        stockList.forEach { stock ->
            if (event.stock.marketCode == stock.marketCode &&
                !displayedStocks.contains(event.stock)
            ) {
                displayedStocks.add(event.stock)
                //show data after all stock data is collected
                if (displayedStocks.size >= stockList.size) {
                    // From here the adapter shows displayedStocks, whose order follows arrival
                    // rather than stockList.
                    stockAdapter.setNewData(displayedStocks)
                    collectingStocks = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs first, so the banner adapter and the listeners exist before any result
        // from loadData is shown.
        initViews()
        loadData()
    }

    private fun initViews() {
        progress_content.setProgressItemClickListener(this)
        rl_wechat.setOnClickListener(this)
        rl_friend.setOnClickListener(this)
        rl_sina.setOnClickListener(this)
        initBanner()
    }

    /**
     * init banner view
     */
    private fun initBanner() {
        // The banner adapter is built around view_page, then given its ad position and a click
        // tracker before it is attached.
        mBannerViewAdapter = BannerAdapter(view_page)
        mBannerViewAdapter.setAdPosition("vip_tab_advertisement")
        mBannerViewAdapter.initialize()
        mBannerViewAdapter.setBannerTracker(BannerTracker(activity!!).apply {
            beginTrack("click_banner", "banner_headline")
        })
        view_page.adapter = mBannerViewAdapter
        // The indicator is bound only after view_page has its adapter.
        lp_indicator.setViewPager(view_page)
    }

    /**
     * 栏目list
     */
    private fun initColumnList(columnBeans: List<ColumnBeanReal>) {
        rv_column_list.adapter = columnAdapter
        // Only the first two columns are shown; a shorter list is shown whole.
        columnAdapter.setNewData(columnBeans.take(2))

        // A click on tv_column opens the subject page for that column's code and name; clicks on
        // other child views do nothing.
        columnAdapter.setOnItemChildClickListener { adapter, view, position ->
            val columnBean = adapter.data[position] as ColumnBeanReal
            when (view.id) {
                R.id.tv_column -> {
                    ClsSubjectActivity.start(activity!!, columnBean.code, columnBean.name, "7*24")
                }
                else -> {
                }
            }
        }
    }

    /**
     * load data
     */
    private fun loadData() {
        // The empty and error retries also call this, so a retry reloads both the detail and the
        // banners.
        presenter.loadDetail(newsId)
        presenter.loadBanners(this)
    }

    private fun bindDetail() {
        realTimeDetail?.apply {
            val time = DateUtils2.formatRelativeTime(showTime)
            tv_real_time.text = time
            // A zero read count hides the label; the text is still set either way.
            val isReadNumIsZero = hitCount == 0L
            if (isReadNumIsZero) {
                tv_real_read.setGone()
            } else {
                tv_real_read.setVisible()
            }
            tv_real_read.text = String.format("%s浏览", NumberFormatter.formatCount(hitCount))
            // The content view is hidden only when both title and content are empty.
            if (title.isEmpty() && content.isEmpty()) {
                tv_real_content.setGone()
            } else {
                tv_real_content.setVisible()
            }
            // Real-time items turn red when attribute.recommend is anything other than "0" and
            // keep their current color when it is "0"; all other items are set to black_333.
            if (isRealTime) {
                if ("0" != attribute.recommend) {
                    tv_real_content.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_FE2F32
                        )
                    )
                }
            } else {
                tv_real_content.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.black_333
                    )
                )
            }
            // Null or empty content is shown as an empty string.
            tv_real_content.setCustomText(if (content.isNullOrEmpty()) "" else content)
        }
    }

    /**
     * update pushed stock item
     */
    private fun updateStockItem(event: StockItem) {
        // The position is looked up in displayedStocks, which is the adapter data once collecting
        // has ended; pushes for stocks not in it are ignored.
        val index = displayedStocks.indexOf(event.stock)
        if (index >= 0) {
            // The pushed stock is passed as the change payload for that row.
            stockAdapter.notifyItemChanged(index, event.stock)
        }
    }


    private fun showSingleImage(url: String) {
        // The image size is loaded first. In the callback, the view is shown, sized to that width
        // and height, and loaded with rounded corners and a default icon.
        GlideUtils.loadImageSize(context!!, url) { movieWidth, movieHeight ->
            img_one_Pic.setVisible()
            val layoutParams =
                RelativeLayout.LayoutParams(movieWidth, movieHeight)
            img_one_Pic.layoutParams = layoutParams
            GlideUtils.loadRoundedImage(context!!, url, img_one_Pic as ImageView, R.mipmap.icon_default_jf)
            // A tap opens ImagePreviewActivity with a one-item "urls" list and start position 0
            // under "pso".
            img_one_Pic.setOnClickListener {
                val intent = Intent(context, ImagePreviewActivity::class.java)
                val list: ArrayList<String> = ArrayList<String>().apply {
                    url?.let {
                        add(it)
                    }
                }
                intent.putStringArrayListExtra("urls", list)
                intent.putExtra("pso", 0)
                context!!.startActivity(intent)
            }
        }
    }

    private fun showImageList(urls: List<String>) {
        // At most nine images are shown.
        picAdapter.setNewData(urls.take(9))
        rc_real_pic.adapter = picAdapter
        // The item decoration comes from PopupHelper.createPopup, given two 6 dp values converted
        // to pixels.
        rc_real_pic.addItemDecoration(
            PopupHelper.createPopup(
                activity!!,
                6.dp2px().toFloat(),
                6.dp2px().toFloat(),
                R.color.white,
                false
            )
        )
        // A child click opens the viewer at the tapped position, over the full urls list rather
        // than the trimmed nine.
        picAdapter.setOnItemChildClickListener { adapter, view, position ->
            PhotoViewUtils.showImageViewer(activity!!, rc_real_pic, urls as ArrayList<String>, position)
        }
    }

    /**
     * 分享按钮的点击事件
     */
    override fun onClick(v: View) {
        when (v) {
            rl_wechat -> {
                // Each share runs only through runWhenLoggedIn; the ShareSDK platform name picks
                // the target.
                runWhenLoggedIn(activity!!) { share(Wechat.NAME) }
            }
            rl_friend -> {
                runWhenLoggedIn(activity!!) { share(WechatMoments.NAME) }
            }
            rl_sina -> {
                runWhenLoggedIn(activity!!) { share(SinaWeibo.NAME) }
            }
        }
    }

    private fun share(realPlatForm: String) {
        // Nothing is shared before the detail has loaded; the presenter turns the detail into the
        // share info.
        realTimeDetail?.let {
            val info = presenter.toRecommendInfo(it)
            ShareUtils().shareNewsImageToPlatform(info, this, realPlatForm)
        }
    }


    override fun showDetail(recommendInfo: RealTimeDetailNewBean) {
        // The content state, bottom bar and fixed view are shown before binding.
        progress_content.showContent()
        con_bottom.setVisible()
        fixed_view.setVisible()
        this.realTimeDetail = recommendInfo
        bindDetail()
        initStockList(recommendInfo.attribute.stockList)
        initColumnList(recommendInfo.columnBeans)
        val imagesList: List<String> = recommendInfo.appImageUrlList
        // The image count decides the layout: with none the grid is hidden, with one the grid is
        // hidden and a sized single image is shown, and with two or more the grid is shown.
        when (imagesList.size) {
            0 -> {
                rc_real_pic.setGone()
            }
            1 -> {
                rc_real_pic.setGone()
                showSingleImage(imagesList[0])
            }
            else -> {
                rc_real_pic.setVisible()
                showImageList(imagesList)
            }

        }
    }

    /**
     * 相关股票
     */
    private fun initStockList(stockList: String?) {
        // The raw stock string is handed to the presenter; the adapter and its tag click listener
        // are then set.
        presenter.handleStockList(stockList)

        rv_stock_list.adapter = stockAdapter

        // A tag click opens the quote detail for the normalized symbol, with "7*24_detail" as the
        // source.
        stockAdapter.onTagClickListener = {
            activity!!.startActivity(
                QuotationDetailActivity.createParcelableIntent(
                    activity,
                    IndexConverter.normalizeStockSymbol(it),
                    "7*24_detail"
                )
            )
        }
    }

    private fun unsubscribe(fdSocketCombineSubscription: SubscriberRegistry?) {
        if (fdSocketCombineSubscription != null) {
            // A null registry means no subscription is open, so there is nothing to finish.
            fdSocketCombineSubscription.finishAll()
        }
    }

    override fun showStockList(stockList: List<Stock>) {
        // An empty list hides the stock list and returns without touching the stored lists or the
        // subscription.
        rv_stock_list.visibility = if (stockList.isEmpty()) View.GONE else View.VISIBLE
        if (stockList.isEmpty()) return

        totalStockCount = stockList.size
        this.stockList.clear()
        displayedStocks.clear()
        collectingStocks = true
        // Example: with 5 stocks, totalStockCount is 5 and stockList holds 3. Collecting ends
        // after pushes for three different listed stocks, and pushes for the other two never
        // match.
        this.stockList.addAll(stockList.take(3))
        // The stocks are shown at once, before any quote arrives; this list is replaced by
        // displayedStocks once each stock has had a push.
        stockAdapter.setNewData(this.stockList)
        unsubscribe(socketSubscription)
        // The full list is subscribed, not just the trimmed three; the previous subscription is
        // finished first, so only one stays open.
        socketSubscription = QuoteSocketHelper.subscribeStocks(stockList)
    }

    override fun showBanners(banner: List<BannerData>?) {
        // A null or empty list hides the whole banner container.
        if (banner.isNullOrEmpty()) {
            view_page_container.visibility = View.GONE
        } else {
            view_page_container.visibility = View.VISIBLE
            mBannerViewAdapter.setBanners(banner)
            // The indicator is hidden when there is only one banner.
            lp_indicator.visibility = if (banner.size == 1) View.GONE else View.VISIBLE
        }
    }

    override fun showLoadFailed() {
        progress_content.showError()
    }

    override fun showEmpty() {
        progress_content.setEmptyImgRes(R.mipmap.empty_delegate_data_image)
        progress_content.showEmpty()
    }

    /**
     * Both retry paths show the loading overlay again and reload the detail and banners.
     */
    override fun onEmptyClick() {
        progress_content.showLoadingOverlay()
        loadData()
    }

    override fun onErrorClick() {
        progress_content.showLoadingOverlay()
        loadData()
    }


    companion object {
        fun newInstance(newsId: String, isRealTime: Boolean): RealTimeDetailFragment {
            // The fragment is built through its no-arg constructor; the argument keys must match
            // the ones read in onCreate.
            val fragment = RealTimeDetailFragment::class.java.newInstance()
            val arguments = bundleOf(
                "news_id" to newsId,
                "is_real" to isRealTime
            )
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Each factory object is a () -> adapter function used as a lazy initializer; lazy calls
         * it once per fragment.
         */
        private object ColumnAdapterFactory : () -> RealTimeColumnAdapter {
            override fun invoke(): RealTimeColumnAdapter {
                return RealTimeColumnAdapter()
            }
        }

        private object StockAdapterFactory : () -> CommonStockAdapter {
            override fun invoke(): CommonStockAdapter {
                return CommonStockAdapter()
            }
        }
    }

    override fun createPresenter(): RealTimeDetailPresenter {
        // The presenter is built from the new-stock API, through the model, with this fragment as
        // its view.
        val api = HttpApiFactory.getNewStockApi()
        val model = RealTimeDetailModelImpl(api)
        return RealTimeDetailPresenter(model, this)
    }
}
