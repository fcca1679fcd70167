/*
 * Shows a paged list of adjustment records for one course, grouped under sticky date headers,
 * along with a push-notification switch. initView connects the adapter's load-more callback, the
 * sticky header decoration, the error-retry click and the switch to the view model. loadData asks
 * for the first page and the switch state. observeViewModel then either replaces or appends the
 * adapter data, and routes each list state to the progress container or to the adapter's load-more
 * footer. Launcher.start puts the course number into the intent, and initView reads it back.
 */
package com.soltetec.newstar.module.trendtrack.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.callback.onSuccess
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.ActivityAdjustmentRecordDetailBinding
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.trendtrack.adapter.AdjustmentRecordAdapter
import com.soltetec.newstar.module.trendtrack.viewmodel.AdjustmentRecordViewModel
import com.soltetec.newstar.module.trendtrack.widget.SwitchView
import com.soltetec.newstar.module.trendtrack.widget.TrendTrackLoadMoreView
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMActivity
import com.soltetec.newstar.support.utils.AppConfig
import com.soltetec.newstar.support.widget.decoration.StickyDecoration
import com.soltetec.newstar.support.widget.sticky.listener.ViewProvider

class AdjustmentRecordDetailActivity : BaseMVVMActivity<AdjustmentRecordViewModel, ActivityAdjustmentRecordDetailBinding>() {

    /**
     * Read once from the intent in initView and passed to every refresh and loadMore call; it
     * stays null if the extra was not set.
     */
    private var courseNo: String? = null

    /**
     * The same adapter instance is shared by the observers, the load-more listener and the sticky
     * header provider, so the headers always read the data currently shown.
     */
    private val adapter by lazy { AdjustmentRecordAdapter() }

    override fun observeViewModel() {
        // The records and loadState observers are registered only when the view model has a
        // lifecycle owner; without one they never update the screen.
        getViewModel()?.let {
            if (it.getLifecycleOwner() != null) {
                // pageIndex decides between replacing and appending: at page 1 the list replaces
                // the data, and at page 2 it is appended and the footer is reset so the next
                // scroll can fire loadMore again.
                it.records.observe(it.getLifecycleOwner()!!) { list ->
                    if (it.pageIndex == 1) {
                        adapter.setNewData(list)
                    } else {
                        adapter.addData(list)
                        adapter.loadMoreComplete()
                    }
                }

                // Full-screen states drive pcRecord, while NOMORE and LOADMORE_ERROR only change
                // the adapter footer and leave the visible list in place.
                it.loadState.observe(it.getLifecycleOwner()!!) {
                    with(getViewBinding().pcRecord) {
                        when (it) {
                            ListState.NORMAL -> {
                                showContent()
                            }

                            ListState.LOADING -> {
                                showProgress()
                            }

                            ListState.EMPTY -> {
                                showEmpty()
                                // The empty view is resized so that it fits below the notify bar
                                // instead of filling the whole container.
                                fitStateSize(emptyView)
                            }

                            ListState.REFRESH_ERROR -> {
                                showError()
                                fitStateSize(errorView)
                            }

                            ListState.NOMORE -> {
                                adapter.loadMoreEnd()
                            }

                            ListState.LOADMORE_ERROR -> {
                                // Resetting the footer lets another scroll retry the failed page.
                                adapter.loadMoreComplete()
                            }

                            else -> {
                                // Any other state falls back to the error view.
                                showError()
                                fitStateSize(errorView)
                            }
                        }
                    }
                }

                // This observer is bound to the activity itself rather than to the view model's
                // lifecycle owner.
                it.pushSwitchResult.observe(this) {
                    it.onSuccess {
                        it.data?.run {
                            // A permissionPushSwitch value of 0 shows the switch as open, which
                            // matches onOpened sending 0 below.
                            getViewBinding().switchNotify.setOpened(permissionPushSwitch == 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * The state view gets the container height minus the notify bar height; for example 1200 px
     * minus 150 px gives 1050 px. A null view is ignored.
     */
    fun fitStateSize(view: View?) {
        with(getViewBinding()) {
            pcRecord.post { 	 //使用post在view绘制完成后执行代码
                val size1 = pcRecord.measuredHeight
                val size2 = llNotifyContainer.measuredHeight
                //计算
                val size = size1 - size2
                if (view != null) {
                    // The new FrameLayout params replace the view's existing ones, fixing the
                    // width to match the parent and the height to the computed size.
                    view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                }
            }
        }
    }

    override fun initView() {
        setStatusBarColor(getCompatColor(R.color.white))
        courseNo = intent?.getStringExtra(KEY_COURSE_NO)
        with(getViewBinding()) {
            titleBar.setLeftIconAction {
                finish()
            }

            //时间轴列表
            rvRecord.adapter = adapter.apply {
                setEnableLoadMore(true)
                setOnLoadMoreListener({
                    // Uses the same course number as refresh, so later pages continue the same
                    // list.
                    getViewModel()?.loadMore(courseNo)
                }, rvRecord)
                setLoadMoreView(TrendTrackLoadMoreView())
            }
            rvRecord.addItemDecoration(
                StickyDecoration.StickyDecorationBuilder
                    .init(object : ViewProvider {
                        override fun getLabel(position: Int): String {
                            // Positions at or beyond data.size get an empty label here and a null
                            // header view below, so no group header is drawn for them.
                            return if (position < adapter.data.size) {
                                adapter.data[position].date
                            } else {
                                ""
                            }
                        }

                        @SuppressLint("InflateParams")
                        override fun getView(position: Int): View? {
                            return if (position < adapter.data.size) {
                                // A new header view is inflated on every call, with a null parent,
                                // so the decoration has to measure and lay it out itself.
                                val view = layoutInflater.inflate(
                                    R.layout.item_adjustment_record_title,
                                    null,
                                    false
                                )
                                view.findViewById<TextView>(com.soltetec.uranus.R.id.tv_date).text =
                                    adapter.data[position].date

                                // The shared title layout is reused here with its position fields
                                // hidden, leaving only the date visible.
                                view.findViewById<TextView>(R.id.tv_position_title).visibility = View.GONE
                                view.findViewById<TextView>(R.id.tv_position).visibility = View.GONE

                                //隐藏调仓记录图
                                view.findViewById<ImageView>(R.id.iv_adjust_tag).visibility = View.GONE
                                view
                            } else {
                                null
                            }
                        }
                    })
                    .setGroupBackground(ContextCompat.getColor(this@AdjustmentRecordDetailActivity, R.color.color_white))
                    .setGroupHeight(30.dp2px())
                    .build()
            )

            //状态布局点击事件
            rvRecord.run {
                pcRecord.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
                    override fun onErrorClick() {
                        // Tapping the error view reruns the whole first load, including the switch
                        // query.
                        loadData()
                    }

                    override fun onEmptyClick() {

                    }
                })
            }

            //开关
            switchNotify.run {
                setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                    override fun onClosed(view: SwitchView?) {
                        // The switch is updated on screen before the request is sent;
                        // getViewModel()!! throws if no view model is present.
                        view?.toggleSwitch(false)
                        // A value of 1 is sent when the switch is closed and 0 when it is opened,
                        // the same mapping the pushSwitchResult observer reads.
                        getViewModel()!!.updatePushSwitch(UserHelper.getInstance().token, "YOUR_PUSH_APP_ID", 1)
                    }

                    override fun onOpened(view: SwitchView?) {
                        view?.toggleSwitch(true)
                        getViewModel()!!.updatePushSwitch(UserHelper.getInstance().token, "YOUR_PUSH_APP_ID", 0)
                    }
                })
            }
        }
    }

    override fun loadData() {
        getViewModel()?.run {
            // loadData also serves as the retry path from the error view, so both the records and
            // the switch state are requested again.
            refresh(true, courseNo)
            queryPushSwitch(UserHelper.getInstance().token, AppConfig.getPackageName(), "YOUR_PUSH_APP_ID")
        }
    }

    companion object Launcher {
        private const val KEY_COURSE_NO = "key_course_no"
        /**
         * courseNo may be null; it is stored under KEY_COURSE_NO and read back in initView.
         */
        fun start(context: Context, courseNo: String?) {
            val intent = Intent().apply {
                putExtra(KEY_COURSE_NO, courseNo)
                setClass(context, AdjustmentRecordDetailActivity::class.java)
            }
            context.startActivity(intent)
        }
    }
}
