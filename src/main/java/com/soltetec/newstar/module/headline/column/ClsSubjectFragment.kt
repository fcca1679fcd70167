/*
 * Shows one news column as a collapsing header card with the column's name, introduction, follower
 * count and follow state, above a paged list of its news items. Loading happens in two stages:
 * each reload path asks the presenter for the column info using the "column_code" argument, and a
 * page fetch starts only once showColumnInfo has bound that info, so buildParams can read
 * mColumnInfo. Each fetched VipNewsInfo page is wrapped as ClsNewsItem and either replaces or
 * extends the adapter data, and the resulting list is handed back to the presenter. Follow and
 * share clicks go through the presenter, and follow results rebind the header from the ColumnInfo
 * it returns.
 */
package com.soltetec.newstar.module.headline.column

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.app.home.loader.StockSubscriptionManager
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.base.framework.ipage.PageSupportFragment
import com.soltetec.newstar.base.scheduler.AppSchedulers
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.headline.HeadlineListHelper
import com.soltetec.newstar.module.headline.HeadlineNavigator
import com.soltetec.newstar.module.headline.NewsItemBinder
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.showClsRefreshToast
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.sharesdk.ShareFragment
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.utils.ParamsCreator
import kotlinx.android.synthetic.main.fragment_cls_subject.*

@NBSInstrumented
class ClsSubjectFragment : PageSupportFragment<ColumnDetailPresenter, VipNewsInfo>(), ClsNewsView,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener {

    // "No more" footer, attached when load-more is turned off and removed at the start of every
    // reload path.
    private var footerView: View? = null
    // Set only by bindColumnInfo and read by buildParams and onClick, so those calls rely on
    // column info having been bound first.
    private lateinit var mColumnInfo: ColumnInfo

    private val mAdapter: ClsNewsAdapter by lazy {
        ClsNewsAdapter()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_cls_subject
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // The back button closes the whole host activity.
        iv_back_top.setOnClickListener { activity?.finish() }

        footerView = HeadlineListHelper.createNoMoreFooter(context)

        recycler_view.layoutManager = LinearLayoutManager(context)

        HeadlineListHelper.setupRefreshLayout(context, refresh_layout, this, this, ClsSubjectFragment::class.java.simpleName)
        recycler_view.adapter = mAdapter
        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this

        btn_follow_top.setOnClickListener(this)
        btn_follow.setOnClickListener(this)

        // Fade in the top bar backgrounds while the header collapses
        app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // The offset is negative while collapsing, so abs / totalScrollRange runs from 0
                // (expanded) to 1 (collapsed); for example, range 400 and offset -200 give alpha
                // 0.5.
                val abs = Math.abs(i)
                val alpha = (abs * 1.0f / appBarLayout.totalScrollRange)
                view_bg.alpha = alpha
                view_top_bg.alpha = alpha
                // The top bar switches to its solid style once the header has scrolled more than
                // 60dp.
                setTopBarState(abs > 60.dp)
            }
        })
    }

    // Does nothing on null; otherwise stores the info, shows the card and fills both title views.
    // Follow state is kept in the tag of both follow buttons, and onClick reads it back.
    @SuppressLint("SetTextI18n")
    private fun bindColumnInfo(info: ColumnInfo?) {
        if (info == null) {
            return
        }
        mColumnInfo = info
        card_view.setVisible()

        tv_title.text = info.name
        tv_title_out.text = info.name
        tv_subtitle.text = info.introduction
        // Formatted follower count followed by the literal suffix "人关注".
        tv_focus_count.text = "${NumberFormatter.formatCount(info.concernCount)}人关注"
        if (info.isFocus) {
            btn_follow.tag = true
            btn_follow_top.tag = true
            btn_follow.setImageResource(R.mipmap.ic_special_follow)
            btn_follow_top.setImageResource(R.mipmap.ic_special_follow)
        } else {
            btn_follow.tag = false
            btn_follow_top.tag = false
            btn_follow.setImageResource(R.mipmap.ic_special_unfollow)
            btn_follow_top.setImageResource(R.mipmap.ic_special_unfollow)
        }
        // The share listener is attached only here, so sharing cannot start before column info
        // exists.
        iv_right_top.setOnClickListener(this)
        ImageLoader2.with(context!!)
                .load(info.image)
                .placeholder(R.mipmap.img_news_ad_default)
                .error(R.mipmap.img_news_ad_default)
                .into(iv_head_bg)
    }

    // true gives a white toolbar with dark status-bar text, dark icons, and a visible toolbar
    // title, follow button and divider; false restores the transparent overlay look with light
    // icons.
    private fun setTopBarState(show: Boolean) {
        if (show) {
            toolbar.setBackgroundColor(Color.WHITE)
            setStatusBarTextColor(true)
            tv_title.setVisible()
            btn_follow_top.setVisible()
            view_divider.setVisible()
            iv_back_top.setImageResource(R.mipmap.ic_back_black_ai)
            iv_right_top.setImageResource(R.mipmap.ic_share_black)
        } else {
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            setStatusBarTextColor(false)
            tv_title.setGone()
            btn_follow_top.setGone()
            view_divider.setGone()
            iv_back_top.setImageResource(R.mipmap.ic_publisher_back)
            iv_right_top.setImageResource(R.mipmap.share_right_action)
        }
    }

    override fun createPresenter(): ColumnDetailPresenter {
        return ColumnDetailPresenter(AppSchedulers(), ClsNewsRepositoryImpl(HttpApiFactory.getHeadLineApi(), true), this, StockSubscriptionManager())
    }

    override fun getRefreshLayout(): SmartRefreshLayout = refresh_layout

    override fun getProgressContent(): ProgressContent = progress_content

    // Once the presenter turns load-more off, the footer signals the end of the list.
    override fun setLoadMoreEnabled(enable: Boolean) {
        super.setLoadMoreEnabled(enable)
        if (!enable) {
            mAdapter.setFooterView(footerView)
        }
    }

    // Pull-to-refresh restarts the two-stage load; without a "column_code" argument it returns and
    // nothing loads.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mAdapter.removeFooterView(footerView)
        val columnCode = arguments?.getString("column_code") ?: return
        presenter?.loadColumnInfo(columnCode)
    }

    // The presenter receives mAdapter.data, the whole accumulated list, not just this page.
    override fun showData(isRefresh: Boolean, data: List<VipNewsInfo>) {
        super.showData(isRefresh, data)
        val itemList = ArrayList<ClsNewsItem>(data.size)
        for (item in data) {
            itemList.add(ClsNewsItem(item))
        }
        if (isRefresh) {
            // Called before setNewData, so it sees the old adapter contents alongside the new
            // data.
            showClsRefreshToast(context, mAdapter, data)
            mAdapter.setNewData(itemList)
            val labelTopView = View.inflate(context, R.layout.layout_label, null)
            // The check stops repeated refreshes from stacking label headers; when a header
            // already exists, the freshly inflated view is simply dropped.
            if (mAdapter.headerLayoutCount == 0) {
                mAdapter.addHeaderView(labelTopView)
            }
        } else {
            mAdapter.addData(itemList)
        }
        presenter?.bindDataList(mAdapter.data)
    }

    // index is a data position, so the header count is added to get the adapter position; for
    // example, one header and index 3 update row 4. Payload 0 requests a partial rebind.
    override fun showCount(index: Int) {
        val count = mAdapter.headerLayoutCount
        mAdapter.notifyItemChanged(index + count, 0)
    }

    // Second stage of loading: the first page is fetched only after the header and mColumnInfo are
    // set.
    override fun showColumnInfo(columnInfo: ColumnInfo) {
        bindColumnInfo(columnInfo)
        presenter?.fetchPage(true)
    }

    // Stops the refresh animation and hides the card and share button; bindColumnInfo shows the
    // card again but does not re-show the share button.
    override fun showLoading3() {
        super.showLoading3()
        refresh_layout.finishRefresh()
        card_view.setGone()
        iv_right_top.setGone()
    }

    // Shows a "follow failed, try again later" toast and rebinds with the returned info, so both
    // buttons revert to the state it carries.
    override fun onConcernChanged(concerned: Boolean, columnInfo: ColumnInfo) {
        Toast.makeText(context, "关注失败，请稍候重试～", Toast.LENGTH_SHORT).show()
        bindColumnInfo(columnInfo)
    }

    override fun onFocusResult(concerned: Boolean, columnInfo: ColumnInfo) {
        bindColumnInfo(columnInfo)
    }

    // Fixed request fields plus the column code; a missing token or businessType is sent as an
    // empty string.
    override fun buildParams(isRefresh: Boolean): MutableMap<String, Any> {
        val creatorBuilder = ParamsCreator.Builder()
                .withToken(UserHelper.getInstance().token ?: "")
                .withServiceId(AppInfoUtils.getTimeout().toString())
                .addParam("businessType", UserHelper.getInstance().user.attachment?.businessType ?: "")
                .addParam("appCode", "com.soltetec.uranus")
                .addParam("columnCodes", mColumnInfo.code)
                .addParam("showPermission", 0)
                .addParam("hasPraises", 0)
                .addParam("hasContent", 1)
                .addParam("dataType", 3)
        val sortTimestamp = NewsItemBinder.getLastClsSortTimestamp(isRefresh, mAdapter)
        // The sort timestamp is sent only when the helper returns a positive value; otherwise the
        // parameter is left out.
        if (sortTimestamp > 0) {
            creatorBuilder.addParam("sortTimestamp", sortTimestamp)
        }
        return creatorBuilder.build().createParams()
    }

    // Only the first visibility shows the full-page loading view before the load starts.
    override fun onFirstUserVisible() {
        progress_content.showLoading()
        val columnCode = arguments?.getString("column_code") ?: return
        presenter?.loadColumnInfo(columnCode)
    }

    // Every later return to visibility repeats the same reload as pull-to-refresh.
    override fun onUserVisible() {
        super.onUserVisible()
        mAdapter.removeFooterView(footerView)
        val columnCode = arguments?.getString("column_code") ?: return
        presenter?.loadColumnInfo(columnCode)
    }

    // Public entry for the host to trigger the same reload from outside.
    fun onResumeRefresh() {
        mAdapter.removeFooterView(footerView)
        val columnCode = arguments?.getString("column_code") ?: return
        presenter?.loadColumnInfo(columnCode)
    }

    override fun onClick(v: View?) {
        // Both follow buttons share this handler; a logged-out user is sent to login and no toggle
        // happens.
        if (v == btn_follow || v == btn_follow_top) {
            if (!UserHelper.getInstance().isLogin()) {
                FreeLoginHelper.getInstance().startLoginFrom(activity, "mine")
                return
            }
            // Only btn_follow's tag is read, since bindColumnInfo keeps both tags equal. A null
            // tag counts as not followed, so the click sends a follow request.
            val concerned = btn_follow.tag as Boolean?
            if (true == concerned) {
                EventTracker.trackEvent("cancel_follow", "source" to "topic_column", "type" to "topic")
                presenter?.toggleFocus(false, mColumnInfo)
            } else {
                EventTracker.trackEvent("add_follow", "source" to "topic_column", "type" to "topic")
                presenter?.toggleFocus(true, mColumnInfo)
            }
        } else if (v == iv_right_top) {
            // The share content is built from the currently bound column; the share event is
            // tracked with the column code.
            val share = presenter?.buildShare("com.soltetec.uranus", mColumnInfo)
            EventTracker.trackEvent("click_share", "position" to "list", "type" to "cls_zhuanlan", "column_id" to mColumnInfo.code)
            ShareFragment.show(childFragmentManager, share)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position is a data position; the item is marked read before opening so the row redraw
        // shows the read state.
        val item = adapter?.getItem(position) as ClsNewsItem? ?: return
        presenter?.markAsRead(item.info)
        HeadlineNavigator.openItem(context, item, position)
        // The row is shifted by one when the header layout is visible, mapping the data position
        // to an adapter position.
        mAdapter.notifyItemChanged(position + if (adapter?.headerLayout?.visibility == View.VISIBLE) 1 else 0)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as ClsNewsItem? ?: return
        val info = item.info

        // The first and second stock labels open the quote detail for stocks at index 0 and 1;
        // when the stock list or entry is null, nothing opens.
        when (view?.id) {
            R.id.tv_stock_first -> {
                val stockData = info.getStocks()?.get(0)
                if (stockData != null) {
                    context?.let {
                        it.startActivity(
                                QuotationDetailActivity.createParcelableIntent(
                                        it,
                                        IndexConverter.normalizeStockSymbol(stockData), "cls_columon_list"
                                )
                        )
                    }
                }
            }
            R.id.tv_stock_second -> {
                val stockData = info.getStocks()?.get(1)
                if (stockData != null) {
                    context?.let {
                        it.startActivity(
                                QuotationDetailActivity.createParcelableIntent(
                                        it,
                                        IndexConverter.normalizeStockSymbol(stockData), "cls_columon_list"
                                )
                        )
                    }
                }
            }
        }
    }

}
