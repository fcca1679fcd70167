/*
 * Shows a bonus leaderboard with a three-slot row for the top three entries, plus the signed-in
 * user's own rank and total bonus. When the view is created, bindRankHeader fills every slot with
 * placeholder text and medal icons. Each time the fragment becomes visible, reload fetches the top
 * list and the user's rank, and the fragment registers with EventBus so that refresh and login
 * events can reload or reset the user's row. Hiding the fragment unregisters it, so those events
 * only act while it is visible.
 */
package com.soltetec.newstar.module.simulateStock.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.nortevio.appframework.BasePresenter
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.event.EmptyModelOne
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulateStock.TDBonusRank
import com.sina.ggt.sensorsdata.SensorsDataHelper
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

/**
 * 奖金排行榜fragment
 */
class BonusBoardFragment : NBLazyFragment<BasePresenter<*, *>>() {

    companion object {
        fun newInstance(): BonusBoardFragment = BonusBoardFragment()
    }

    /**
     * Created on first use and shared by both loads for the life of this fragment instance.
     */
    private val service by lazy {
        SimulateTradeApi2()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_proceed_board

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRankHeader()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        reload()
        EventBus.getDefault().register(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }

    private fun reload() {
        // Drops subscriptions added by earlier loads before new ones are added, so an older
        // response is not bound after a newer request starts.
        removeAllSubscription()
        loadRankList()
        loadMyRank()
    }

    private fun loadRankList() {
        // Asks for page 1 with a size of 3; take(3) limits how many list emissions are accepted,
        // not how many items one list holds.
        val topRankSub =
            service.getBonusRankList2(1, 3)
                .take(3)
                .subscribe(object : ResultSubscriber<List<TDBonusRank>>() {
                    override fun onNext(data: List<TDBonusRank>) {
                        bindRankItems(data)
                    }
                })
        addSubscription(topRankSub)
    }

    private fun loadMyRank() {
        val subMyRank = service.getUserBonusRank2().subscribe(
            object : ResultSubscriber<Result<TDBonusRank>>() {
                override fun onNext(data: Result<TDBonusRank>) {
                    // Only a successful result rebinds the row; on failure the previous values
                    // stay on screen.
                    if (data.isNewSuccess()) {
                        bindMyRank(data.data)
                    }
                }
            }
        )
        addSubscription(subMyRank)
    }

    /**
     * Maps a data index to a child index so the podium reads second, first, third from left to
     * right: 0 becomes 1, 1 becomes 0, and 2 stays 2.
     */
    private fun getRankItemView(position: Int): View {
        // 前两名互换位置：第一名显示在中间
        return requireView().findViewById<LinearLayout>(R.id.ll_rank_container).run {
            getChildAt(
                when (position) {
                    0 -> 1
                    1 -> 0
                    else -> position
                }
            )
        }
    }

    /**
     * Runs from onViewCreated, so requireView is available; bound data later overwrites the
     * placeholders set here.
     */
    private fun bindRankHeader() = requireView().let { root ->
        root.findViewById<LinearLayout>(R.id.ll_my_ranking).apply {
            // Visibility reflects login state at view creation; bindMyRank updates it again later.
            isVisible = UserHelper.getInstance().isLogin()
        }
        root.findViewById<TextView>(R.id.tv_total_win_label).run {
            text = "累计奖金"
        }

        root.findViewById<TextView>(R.id.tv_view_rank).run {
            text = "查看奖金榜 >"
            setOnClickListener {
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_bonus_ranking_list").track()
                activity?.startActivity(WebViewIntentHelper.rankingIntent(activity, 2))
            }
        }

        root.findViewById<LinearLayout>(R.id.ll_rank_container).apply {
            children.forEachIndexed { index, view ->
                val tvPosition = view.findViewById<ImageView>(R.id.tv_position)
                val iconAvatarAward = view.findViewById<ImageView>(R.id.iv_avatar_award)
                val tvTotalRise = view.findViewById<TextView>(R.id.tv_total_proceed)
                val tvUserName = view.findViewById<TextView>(R.id.tv_username)
                val tvTotalWin = view.findViewById<TextView>(R.id.tv_total_win)

                // Icons are picked by child position, not by rank: the left child gets second
                // place, the middle gets first and the right gets third, matching the swap in
                // getRankItemView.
                val (iconPosition, iconAward) = when (index) {
                    0 -> R.mipmap.ic_td_rank_two to R.mipmap.ic_td_home_reward_silver
                    1 -> R.mipmap.ic_td_rank_one to R.mipmap.ic_td_home_reward_gold
                    2 -> R.mipmap.ic_td_rank_three to R.mipmap.ic_td_home_reward_bronze
                    else -> 0 to 0
                }
                // Slots keep these placeholders if the list has fewer than three entries.
                tvTotalRise.text = "累计奖金"
                tvUserName.text = "虚位以待"
                tvTotalWin.text = "暂无"
                tvPosition.setImageDrawable(
                    this@BonusBoardFragment.resources.getDrawable(iconPosition)
                )
                iconAvatarAward.setImageDrawable(
                    this@BonusBoardFragment.resources.getDrawable(iconAward)
                )
            }
        }
    }

    private fun bindRankItems(data: List<TDBonusRank>?) {
        // A null context means the fragment is detached, so the views are not touched.
        context ?: return
        data?.forEach {
            // The list index from indexOf goes through getRankItemView, so entry 0 lands in the
            // middle slot.
            val root = getRankItemView(data.indexOf(it))
            val tvUserName = root.findViewById<TextView>(R.id.tv_username)
            val tvTotalWin = root.findViewById<TextView>(R.id.tv_total_win)
            val ivAvatar = root.findViewById<CircleImageView>(R.id.iv_avatar)

            tvUserName.text = FormatUtils.orDashIfEmpty(it.nickName)
            tvTotalWin.text = "${QuotationFormatUtil.formatDecimal(it.totalBonus.toDouble(), 2)}元"
            // 用户头像
            ImageLoader2.with(root.context)
                .load(it.image)
                .placeholder(R.mipmap.placeholder_home_circle_avatar)
                .error(R.mipmap.placeholder_home_circle_avatar)
                .into(ivAvatar)
        }
    }

    /**
     * With null data, for example after logout, the rank shows "未上榜" and the bonus falls through
     * to the formatted zero branch.
     */
    private fun bindMyRank(data: TDBonusRank?) {
        requireView().findViewById<LinearLayout>(R.id.ll_my_ranking).apply {
            isVisible = UserHelper.getInstance().isLogin()
        }

        val bonus = data?.totalBonus
        val rank = data?.rank

        requireView().findViewById<TextView>(R.id.tv_my_position).apply {
            text = rank?.toString() ?: "未上榜"
        }

        requireView().findViewById<TextView>(R.id.tv_my_total_win).apply {
            // Only an exact 0f shows "0.00" with no unit suffix; a null bonus is not equal to 0f,
            // so it takes the else branch and formats 0.0 with "元".
            text = if (bonus == 0f) {
                "0.00"
            } else {
                "${QuotationFormatUtil.formatDecimalGrouped(bonus?.toDouble() ?: 0.0, false, 2)}元"
            }
            // The colour follows the sign of the bonus, and null counts as 0.0.
            textColor = QuoteColorUtils.getQuoteColor(this@BonusBoardFragment.context, bonus?.toDouble() ?: 0.0)
        }
    }

    /**
     * Delivered on the main thread, so reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EmptyModelOne) {
        reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginEvent(event: Flag) {
        // A login reloads both requests; a logout only resets the user's row, whose visibility
        // then follows the current login state.
        if (event.enabled) {
            reload()
        } else {
            bindMyRank(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
