package com.soltetec.newstar.module.simulateStock.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortevio.appframework.BasePresenter
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelOne
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.TDProceedRank
import com.sina.ggt.sensorsdata.SensorsDataHelper
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_proceed_board.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 *  描述:收益排行版
 *
 */
class ProceedBoardFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private val rankService by lazy { SimulateTradeApi() }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_proceed_board
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 刷新收益排行
     */
    private fun refreshBoard() {
        removeAllSubscription()
        loadRankList()
        loadMyRank()
    }

    /**
     * 加载收益排行榜
     */
    private fun loadRankList() {
        // Asks for page 1 with 3 entries, which matches the three podium slots.
        addSubscription(rankService.getProceedRankList(1, 3)
                .take(3)
                .subscribe(object : ResultSubscriber<List<TDProceedRank>>() {
                    override fun onNext(result: List<TDProceedRank>) {
                        // An empty list keeps the placeholder texts that initViews set.
                        if (result.isNotEmpty()) {
                            fillRankItems(result)
                        }

                    }
                }))
    }

    /**
     * 加载我的排名
     */
    private fun loadMyRank() {
        addSubscription(rankService.getUserProceedRank().subscribe(object : ResultSubscriber<Result<TDProceedRank>>() {
            override fun onNext(result: Result<TDProceedRank>) {
                if (result.isNewSuccess()) {
                    fillMyRank(result.data)
                }
            }
        })
        )
    }

    /**
     * 获取排名位置
     */
    private fun getRankItemView(position: Int): View {
        // Maps rank order to the podium layout: first place (0) goes to the middle child 1, second
        // place (1) goes to the left child 0, and third place keeps index 2.
        val itemPosition = when (position) {
            0 ->
                1
            1 ->
                0
            else -> position
        }
        val itemLayout = ll_rank_container.getChildAt(itemPosition)
        return itemLayout
    }

    /**
     * 填充数据
     */
    private fun initViews() {
        // The personal rank row exists only for logged-in users.
        ll_my_ranking.visibility = if (UserHelper.getInstance().isLogin) View.VISIBLE else View.GONE
        tv_view_rank.text = "查看收益榜 >"
        tv_my_total_win.text = "0.00%"
        // This is the last child index, so the inclusive range visits every child.
        val itemCount = ll_rank_container.childCount - 1
        (0..itemCount).forEach {
            val itemView = ll_rank_container.getChildAt(it)
            val positionView = itemView.findViewById<ImageView>(R.id.tv_position)
            val avatarBg = itemView.findViewById<ImageView>(R.id.iv_avatar_award)
            val usernameTv = itemView.findViewById<TextView>(R.id.tv_username)
            val totalWinTv = itemView.findViewById<TextView>(R.id.tv_total_win)
            var rankRes = 0
            var awardRes = 0
            // The child order matches getRankItemView: child 0 shows the second-place badges and
            // child 1 shows the first-place badges.
            when (it) {
                0 -> {
                    rankRes = R.mipmap.ic_td_rank_two
                    awardRes = R.mipmap.ic_td_home_reward_silver
                }
                1 -> {
                    rankRes = R.mipmap.ic_td_rank_one
                    awardRes = R.mipmap.ic_td_home_reward_gold
                }
                2 -> {
                    rankRes = R.mipmap.ic_td_rank_three
                    awardRes = R.mipmap.ic_td_home_reward_bronze
                }
            }
            usernameTv.text = "虚位以待"
            totalWinTv.text = "暂无"
            positionView.setImageDrawable(resources.getDrawable(rankRes))
            avatarBg.setImageDrawable(resources.getDrawable(awardRes))
        }
        // 查看收益排行版
        tv_view_rank.setOnClickListener {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_profit_ranking_list")
                .track()
            activity?.startActivity(WebViewIntentHelper.rankingIntent(activity, 1))
        }

    }


    private fun fillRankItems(data: List<TDProceedRank>?) {
        // Results can arrive after the fragment is detached; without a context, the resources and
        // views are not usable.
        if (context == null) return
        data?.forEach {
            // Assumes the list is no longer than the number of children in ll_rank_container; the
            // request asks for 3.
            val itemView = getRankItemView(data.indexOf(it))
            (itemView.findViewById<View>(R.id.tv_username) as TextView).text = FormatUtils.orDashIfEmpty(it.nickName)
            (itemView.findViewById<View>(R.id.tv_total_win) as TextView).text = QuotationFormatUtil.formatPercent(it.profit.toDouble() * 100, false, 2, false)
            val totalWinTv = itemView.findViewById<View>(R.id.tv_total_win) as TextView
            // The text color follows the sign of the raw profit.
            totalWinTv.setTextColor(QuoteColorUtils.getQuoteColor(activity, it.profit.toDouble()))
            val avatarIv = itemView.findViewById<View>(R.id.iv_avatar) as CircleImageView

                ImageLoader2.with(itemView.context)
                        .load(it.image)
                        .placeholder(R.mipmap.placeholder_home_circle_avatar)
                        .error(R.mipmap.placeholder_home_circle_avatar)
                        .into(avatarIv)

        }

    }

    private fun fillMyRank(data: TDProceedRank?) {
        // Visibility is recomputed here because login state may have changed since initViews.
        ll_my_ranking.visibility = if (UserHelper.getInstance().isLogin) View.VISIBLE else View.GONE
        val rank = data?.rank
        val profit = data?.profit
        // A missing rank, including a logout via null data, shows the unranked text.
        tv_my_position.text = rank?.toString() ?: "未上榜"
        // Zero is written out directly; a null profit falls through and is formatted as 0.0.
        tv_my_total_win.text = if (profit == 0f) "0.00%" else QuotationFormatUtil.formatPercent((profit?.toDouble() ?: 0.toDouble()) * 100, false, 2, false)
        // A null profit is colored as zero.
        tv_my_total_win.setTextColor(QuoteColorUtils.getQuoteColor(context, profit?.toDouble() ?: 0.toDouble()))
    }

    override fun onUserVisible() {
        super.onUserVisible()
        refreshBoard()
        // Must stay paired with the unregister below; EventBus rejects a second registration.
        EventBus.getDefault().register(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginEvent(flag: Flag) {
        // A login reloads both lists; a logout only resets the personal row, since the public
        // board does not depend on the user.
        if (flag.enable) {
            refreshBoard()
        } else {
            fillMyRank(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EmptyModelOne) {
        refreshBoard()
    }


    companion object {

        fun create(): ProceedBoardFragment {
            return ProceedBoardFragment()
        }
    }
}
