/*
 * Drives a collapsible home card of recommended articles. initViews fills a vertical list with
 * four blank rows, then loadData takes a cached result or makes one network request, and
 * bindArticleData shows the newest update time, puts up to four items in the list and expands the
 * card. Collapsing shrinks the container to 50dp and shows a marquee of titles, built once per
 * bind and only restarted after that. Tapping a row or a marquee title logs a click event and
 * opens the article in a web view. onViewCreated must run before loadData or setExpanded, because
 * both use the lateinit views.
 */
package com.soltetec.newstar.module.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.soltetec.android.kotlin.ext.dp2pxCeil
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.recommend.RecommendMultiItem
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.UPMarqueeView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.track
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeTodayChoiceDelegate(private val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * The lateinit views are assigned only in initViews, so reading them before onViewCreated
     * throws.
     */
    private lateinit var articleContainer: ConstraintLayout
    private lateinit var updateTimeView: TextView
    private lateinit var arrowView: View
    private lateinit var marqueeView: UPMarqueeView

    private var loadingPlaceHolder: View? = null
    /**
     * Holds the placeholders that showLoading adds, until hideLoading removes them all.
     */
    private val broccoli = Broccoli()

    private lateinit var todayChoiceRecyclerView: RecyclerView
    private lateinit var todayChoiceAdapter: TodayChoiceAdapter

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_home_today_choice, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        articleContainer = contentView.findViewById(R.id.ll_article_container)
        updateTimeView = contentView.findViewById(com.soltetec.uranus.R.id.tv_update_time)
        arrowView = contentView.findViewById(R.id.ivArrow)
        marqueeView = contentView.findViewById(R.id.upmv)
        loadingPlaceHolder = contentView.findViewById(com.soltetec.uranus.R.id.loading_place_holder)

        // Taps on the time label and on the marquee go to the arrow, so all three share one
        // toggle.
        updateTimeView.setOnClickListener {
            arrowView.performClick()
        }

        marqueeView.setOnClickListener {
            arrowView.performClick()
        }

        // 箭头选中表示收起状态，点击时切换
        arrowView.setOnClickListener {
            // A selected arrow means collapsed, so passing isSelected expands a collapsed card and
            // collapses an expanded one. setExpanded then stores !expanded back in isSelected.
            setExpanded(it.isSelected)
        }

        val context = context!!
        todayChoiceAdapter = TodayChoiceAdapter(context)
        todayChoiceAdapter.setNewData(createPlaceholderData())
        todayChoiceRecyclerView = contentView.findViewById(R.id.rv_radio)
        todayChoiceRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        todayChoiceRecyclerView.adapter = todayChoiceAdapter
        // Positions whose item is not a RecommendMultiItem are ignored.
        todayChoiceAdapter.setOnItemChildClickListener { adapter, _, position ->

            (adapter.data[position] as? RecommendMultiItem)?.run {
                openArticle(position, recommendInfo)
            }
        }
    }

    private fun openArticle(position: Int, info: RecommendInfo?) {
        // Returns without tracking or navigating when info or its newsId is null or empty, which
        // also makes the info!! below non-null.
        if (info?.newsId.isNullOrEmpty()) {
            return
        }
        SensorsDataHelper
            .SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_main_rdzj_article")
            .withParam("rank", (position + 1).toString())
            .withParam("title", info!!.title)
            .withParam("article_id", info.newsId)
            .withParam("publisher_id", info.author?.id ?: "")
            .track()

        // The column code comes from the first column only when isShowColumn is 1 and the list is
        // non-empty. Otherwise it is an empty string.
        val code = if (info.isShowColumn == 1 && info.columnBeans != null && info.columnBeans.size > 0)
            info.columnBeans[0].code
        else
            ""

        val title = info.title
        val articleId = info.newsId
        val author = info.author
        // A missing author gives an empty id and name.
        val authorId = if (author != null) author.id else ""
        val authName = if (author != null) author.name else ""
        context!!.startActivity(
            WebViewIntentHelper.articleIntentShort(
                context,
                "文章",
                articleId,
                UserHelper.getInstance().token,
                0,
                0,
                code,
                0,
                title,
                "main_rdzj",
                authorId,
                authName
            )
        )
    }

    fun setExpanded(expanded: Boolean) {
        // Does nothing once the delegate has no context.
        getContext() ?: return
        val layoutParams = articleContainer.layoutParams
        // If the container's params are not LinearLayout.LayoutParams, the method returns early,
        // so the arrow, the marquee and the tracking are all left unchanged.
        if (layoutParams !is LinearLayout.LayoutParams) {
            return
        }
        layoutParams.height = if (expanded) LinearLayout.LayoutParams.WRAP_CONTENT else 50.dp2pxCeil
        articleContainer.layoutParams = layoutParams
        arrowView.isSelected = !expanded

        if (expanded) {
            marqueeView.gone()
            updateTimeView.visible()
        } else {
            marqueeView.visible()
            updateTimeView.gone()
            //避免重复加载
            if (marqueeView.childCount <= 0) {
                setMarqueeViews(todayChoiceAdapter.getRecommendInfoList())
            } else {
                marqueeView.startFlipping()
            }
        }
        // Logs "down" when expanding and "up" when collapsing. This includes the expand that
        // bindArticleData triggers.
        track("click_main_rdzj_interactive", "title" to if (expanded) "down" else "up")
    }

    fun loadData(refresh: Boolean) {
        // The placeholder skeleton is shown only for a refresh.
        if (refresh) {
            showLoading()
        }
        // A cache hit skips the network entirely and binds straight away.
        val value: Result<List<RecommendInfo>>? = HomeTabCache.getHit()
        if (value != null) {
            hideLoading()
            bindArticleData(value)
            return
        }
        // Cancels any earlier request, so a late response can't overwrite newer data.
        subscription?.unsubscribe()
        subscription = HttpApiFactory.getNewStockApi().getExpertRecommendInfo(
                "com.soltetec.uranus",
                "zxg.syzl",
                UserHelper.getInstance().userType,
                3
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<List<RecommendInfo>>>() {
                // On an API error the loading state is cleared and the whole card is hidden.
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    hideLoading()
                    articleContainer.visibility = View.GONE
                }

                override fun onNext(result: Result<List<RecommendInfo>>) {
                    hideLoading()
                    // The return leaves onNext after binding. A null or empty list falls through
                    // and hides the card.
                    result.data?.takeIf { it.isNotEmpty() }?.run {
                        bindArticleData(result)
                        return
                    }
                    articleContainer.visibility = View.GONE
                }
            })
    }

    /**
     * The request in flight. Only loadData replaces or cancels it.
     */
    private var subscription: Subscription? = null

    private fun bindArticleData(result: Result<List<RecommendInfo>>) {
        getContext() ?: return
        articleContainer.visibility = View.VISIBLE

        (result.data.take(1)[0].showTime).run {
            var max = this
            result.data.forEach { if (it.showTime >= max) max = it.showTime }
            if (max > 0) updateTimeView.text = "更新于" + SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(max))
        }

        // At most four rows, the same count as the placeholder rows.
        setTodayChoiceData(result.data.take(4))
        // Emptying the marquee makes the next collapse rebuild it from the new items.
        marqueeView.removeAllViews()

        // A bind always ends expanded, so setExpanded also logs a "down" event here.
        setExpanded(true)
    }

    private fun setTodayChoiceData(list: List<RecommendInfo>) {
        val items = mutableListOf<MultiItemEntity>()
        list.forEach {
            // Uses the same item type 1 as the placeholder rows.
            items.add(RecommendMultiItem(1, it))
        }
        todayChoiceAdapter.setNewData(items)
    }

    private fun setMarqueeViews(list: List<RecommendInfo>?) {
        // Without a context the marquee is left untouched.
        context?.let { context ->
            val views = createMarqueeViews(context, list)
            marqueeView.setViews(views)
        }
    }

    fun onVisible() {

    }

    fun onInvisible() {

    }

    // 展示占位图
    private fun showLoading() {
        loadingPlaceHolder?.visibility = View.VISIBLE
        // Each call registers six placeholders on the shared Broccoli instance. hideLoading clears
        // them in one step.
        broccoli.apply {
            listOf<View>(
                contentView.findViewById(com.soltetec.uranus.R.id.loading_v1),
                contentView.findViewById(com.soltetec.uranus.R.id.loading_v2),
                contentView.findViewById(com.soltetec.uranus.R.id.loading_v3),
                contentView.findViewById(R.id.loading_v4),
                contentView.findViewById(R.id.loading_v5),
                contentView.findViewById(R.id.loading_v6)
            ).forEach {
                addPlaceholder(
                    PlaceholderParameter.Builder()
                        .setView(it)
                        .setColor(PlaceHolderStyle.getPlaceHolderBackgroundColorV2())
                        .build()
                )
            }
            show()
        }
    }

    //隐藏占位图
    private fun hideLoading() {
        loadingPlaceHolder?.visibility = View.GONE
        broccoli.removeAllPlaceholders()
    }

    private fun createPlaceholderData(): MutableList<MultiItemEntity> {
        return mutableListOf<MultiItemEntity>().apply {
            // Empty RecommendInfo objects fill the list until real data arrives, and openArticle
            // ignores taps on them because they have no newsId.
            add(RecommendMultiItem(1, RecommendInfo()))
            add(RecommendMultiItem(1, RecommendInfo()))
            add(RecommendMultiItem(1, RecommendInfo()))
            add(RecommendMultiItem(1, RecommendInfo()))
        }
    }

    /**
     * Builds one inflated view per item, in list order. The index passed to openArticle is the
     * item's position in this list, so the rank is 1-based here too.
     */
    private fun createMarqueeViews(context: Context, list: List<RecommendInfo>?): MutableList<View> {
        val viewList = mutableListOf<View>()
        list?.let { l ->

            l.forEachIndexed { position, info ->
                val view: View
                @SuppressLint("InflateParams")
                view = LayoutInflater.from(context).inflate(R.layout.layout_today_choice_switcher, null) ?: return@forEachIndexed
                val textView = view.findViewById<TextView>(com.soltetec.uranus.R.id.tvContent) ?: return@forEachIndexed

                textView.setOnClickListener {
                    openArticle(position, info)
                }

                // A null title shows as empty text.
                textView.text = info.title ?: ""
                viewList.add(view)
            }
        }
        return viewList
    }
}
