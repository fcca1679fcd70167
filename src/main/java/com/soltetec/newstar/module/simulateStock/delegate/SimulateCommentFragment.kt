/*
 * Loads comments page by page from SimulateTradeApi2 and shows them in a RecyclerView with a
 * load-more footer. A single page counter is shared by the initial load, load-more, retry and
 * refresh paths. The first page replaces the list and sets the total-count header, and later pages
 * are appended. ProgressContent shows the loading, empty and error states, and its retry actions
 * restart from the first page. A like button on each row calls supportReview or unSupportReview
 * and changes the local item only after the server reports success. The delegate registers on
 * EventBus in onViewCreated, unregisters in onDestroy, and reloads from the first page on an
 * EmptyModelOne event.
 */
package com.soltetec.newstar.module.simulateStock.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelOne
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.simulateStock.adapter.SimulateCommentAdapter
import com.soltetec.newstar.module.simulateStock.trade.SimulateTradeApi2
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.math.BigDecimal
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimulateCommentFragment :
    PresenterDelegate<LifecyclePresenter<*, *>>(),
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Next page to request, counting from 1. It advances only after a successful non-empty
     * response, and refreshComments sets it back to FIRST_PAGE.
     */
    private var page: Int = FIRST_PAGE
    private val service: SimulateTradeApi2 by lazy { SimulateTradeApi2() }
    private lateinit var commentAdapter: SimulateCommentAdapter
    private lateinit var tvCommentCount: TextView
    private lateinit var commentCountContainer: View
    private lateinit var progressContent: ProgressContent

    /**
     * There is one subscription per kind of request. Starting a new request unsubscribes the
     * previous one of that kind, so only the latest response is handled.
     */
    private var loadSubscription: Subscription? = null
    private var likeSubscription: Subscription? = null
    private var unlikeSubscription: Subscription? = null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadComments()
        EventBus.getDefault().register(this)
    }

    /**
     * Called by the adapter when the footer is reached; page already points past the last page
     * loaded.
     */
    override fun onLoadMoreRequested() {
        loadComments()
    }

    private fun initViews() {
        tvCommentCount = getContentView().findViewById(R.id.tv_comment_count)
        commentCountContainer = getContentView().findViewById(R.id.rl_comment_count_container)
        progressContent = getContentView().findViewById(com.soltetec.uranus.R.id.progress_content)
        // Retry from either the empty or the error state shows the loading overlay and restarts
        // from page 1.
        progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
                progressContent.showLoadingOverlay()
                refreshComments()
            }

            override fun onErrorClick() {
                progressContent.showLoadingOverlay()
                refreshComments()
            }
        })

        val commentRecyclerView = getContentView().findViewById<RecyclerView>(R.id.rv_simulate_comment)

        commentAdapter = SimulateCommentAdapter().apply {
            setLoadMoreView(LoadMoreFooterView())
            setEnableLoadMore(true)
            setOnLoadMoreListener(this@SimulateCommentFragment, commentRecyclerView)
        }
        commentRecyclerView.adapter = commentAdapter
        commentAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast assumes every adapter item is a ViewPointReviewsInfo.
                val item = adapter.data[position] as ViewPointReviewsInfo
                when (view.id) {
                    R.id.ll_like -> {
                        handleLikeClick(position, item)
                    }
                }
            }
        }
    }

    private fun loadComments() {
        // Cancelling the pending load keeps a stale page response from being applied after a
        // refresh.
        loadSubscription?.unsubscribe()
        loadSubscription = service.getOpinionReviews(page, PAGE_SIZE)
            .subscribe(object : ResultSubscriber<Result<MutableList<ViewPointReviewsInfo>>>() {
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    // An API error shows the full error view even when a later page was being
                    // loaded.
                    progressContent.showError()
                }
                override fun onNext(result: Result<MutableList<ViewPointReviewsInfo>>) {
                    val data = result.data
                    // Success needs isNewSuccess and a non-null, non-empty list; anything else
                    // goes to the else branch.
                    if (result.isNewSuccess() && !data.isNullOrEmpty()) {
                        progressContent.showContent()
                        commentCountContainer.visibility = View.VISIBLE
                        // On the first page the header is set from result.total, for example
                        // 123456 shown as "12.3万", and the list is replaced rather than appended.
                        if (page == FIRST_PAGE) {
                            tvCommentCount.text = formatCount(result.total.toDouble())
                            commentAdapter.setNewData(result.data)
                        } else {
                            commentAdapter.addData(result.data)
                        }
                        // page advances only here, so a failed or empty response is requested
                        // again with the same page number.
                        page++
                        if (data.size >= PAGE_SIZE) {
                            commentAdapter.loadMoreComplete()
                        } else {
                            commentAdapter.loadMoreEnd()
                        }
                    } else {
                        // An empty first page hides the count and shows the empty state; an empty
                        // later page only ends paging.
                        if (page == FIRST_PAGE) {
                            commentCountContainer.visibility = View.GONE
                            progressContent.showEmpty()
                        } else {
                            commentAdapter.loadMoreEnd()
                        }
                    }
                }
            })
    }

    // Shortens large counts using the 万 (10^4) and 亿 (10^8) units.
    fun formatCount(count: Double): String {
        // Worked examples: 56789 gives "5.68万", 234567 gives "23.5万", 12345678 gives "1235万", and
        // 250000000 gives "2.50亿".
        return when {
            count < 10_000 -> formatDecimal(count, 0)
            count < 100_000 -> "${formatDecimal(count / 10_000, 2)}万"
            count < 1_000_000 -> "${formatDecimal(count / 10_000, 1)}万"
            count < 100_000_000 -> "${formatDecimal(count / 10_000, 0)}万"
            else -> "${formatDecimal(count / 100_000_000, 2)}亿"
        }
    }

    /**
     * BigDecimal(Double) starts from the double's exact binary value, then rounds half-up to scale
     * digits. toString keeps trailing zeros, so 3.0 at scale 2 becomes "3.00".
     */
    private fun formatDecimal(count: Double, scale: Int) = BigDecimal(count).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_simulate_comment, container, false)
    }

    /**
     * Resets paging before loading, so the first-page branch replaces the list instead of
     * appending.
     */
    fun refreshComments() {
        page = FIRST_PAGE
        loadComments()
    }

    /**
     * The click is tracked before the login check, so taps from logged-out users are tracked too.
     * Logged-in users like the comment when isSupport is 0 and cancel the like for any other
     * value.
     */
    private fun handleLikeClick(position: Int, item: ViewPointReviewsInfo) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_game_comment_like").track()
        if (!UserHelper.getInstance().isLogin) {
            val helper = FreeLoginHelper.getInstance()
            helper.startLoginFrom(context as FragmentActivity, "other")
        } else {
            if (item.isSupport == 0) {
                likeComment(item, position)
            } else {
                cancelLikeComment(item, position)
            }
        }
    }

    /**
     * Local state changes only after the server confirms, and the item is looked up by position in
     * the adapter's data when the response arrives.
     */
    private fun likeComment(item: ViewPointReviewsInfo, position: Int) {
        likeSubscription?.unsubscribe()
        likeSubscription =
            service.supportReview(item.id).subscribe(object : ResultSubscriber<Result<*>>() {
                override fun onNext(result: Result<*>) {
                    // On success the item at position is marked liked and its supportCount goes up
                    // by one, then refreshLike is called for that position.
                    if (result.isNewSuccess()) {
                        (commentAdapter.data[position] as ViewPointReviewsInfo).isSupport = 1
                        (commentAdapter.data[position] as ViewPointReviewsInfo).supportCount++
                        commentAdapter.refreshLike(position, item)
                    }
                }
            })
    }

    private fun cancelLikeComment(item: ViewPointReviewsInfo, position: Int) {
        unlikeSubscription?.unsubscribe()
        unlikeSubscription =
            service.unSupportReview(item.id).subscribe(object : ResultSubscriber<Result<*>>() {
                override fun onNext(result: Result<*>) {
                    // On success the item at position is marked not liked and its supportCount
                    // goes down by one, then refreshLike is called for that position.
                    if (result.isNewSuccess()) {
                        (commentAdapter.data[position] as ViewPointReviewsInfo).isSupport = 0
                        (commentAdapter.data[position] as ViewPointReviewsInfo).supportCount--
                        commentAdapter.refreshLike(position, item)
                    }
                }
            })
    }

    /**
     * An EmptyModelOne event reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EmptyModelOne) {
        refreshComments()
    }

    companion object {
        /**
         * Page numbers start at 1; loadComments compares page against this to choose between
         * replacing and appending data.
         */
        val FIRST_PAGE = 1
        private const val PAGE_SIZE = 20
    }
}
