package com.soltetec.newstar.module.trendtrack.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.adjust.util.AdjustDisplayHelper
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.trendtrack.adapter.OperateRecordAdapter
import com.soltetec.newstar.module.trendtrack.viewmodel.OperateRecordViewModel
import com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.ProgressContent

/**
 * 操作记录
 */
class OperateRecordDialogFragment : BaseBottomSheetDialogFragment() {

    companion object FACTORY {
        fun createInstance(): OperateRecordDialogFragment {
            return OperateRecordDialogFragment()
        }
    }

    private var recyclerView: RecyclerView? = null
    private var progressContent: ProgressContent? = null
    private var titleView: View? = null
    private var adapter: OperateRecordAdapter? = null
    private var tradeTimestamp: Long = 0
    private var courseNo: String? = null
    private val viewModel by lazy { ViewModelProvider(this).get(OperateRecordViewModel::class.java) }
    public var onDismissCallback: () -> Unit = {}
        private set

    override fun getFooterView(rootView: View?): View? {
        recyclerView = rootView?.findViewById<RecyclerView>(R.id.rv_record)
        // Load-more is off; records arrive as one whole list through recordList.
        adapter = OperateRecordAdapter(1)
        adapter?.apply {
            setEnableLoadMore(false)
        }
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@OperateRecordDialogFragment.context)
            // With nested scrolling off, the list does not pass its scroll on to the bottom sheet
            // around it.
            isNestedScrollingEnabled = false
            adapter = this@OperateRecordDialogFragment.adapter
        }
        progressContent = rootView?.findViewById(R.id.pc_record)
        progressContent?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                // Retry reuses the course number and timestamp read from the arguments.
                viewModel.loadRecords(courseNo, tradeTimestamp)
            }

            override fun onEmptyClick() {
            }

        })
        return recyclerView
    }

    override fun getContentView(rootView: View?): View? {
        rootView?.findViewById<View>(com.soltetec.uranus.R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        return rootView?.findViewById(R.id.rl_header)
    }

    override fun getPeekHeight(): Int {
        // 500 dp is converted to pixels for the collapsed height.
        return 500.dpToPx()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs only when the dismissed dialog is a BottomSheetDialog.
        if (dialog is BottomSheetDialog) {
            onDismissCallback?.invoke()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.view_title)
        viewModel.recordList.observe(this, androidx.lifecycle.Observer {
            adapter?.setNewData(it)
            // Runs 100 ms after the data is set, when the activity may already be finishing or
            // destroyed; those checks and the null adapter or empty data return early, so nothing
            // scrolls then.
            recyclerView?.postDelayed(Runnable {
                if (activity == null ||
                    requireActivity().isFinishing ||
                    requireActivity().isDestroyed
                )
                    return@Runnable
                val adapter1 = adapter ?: return@Runnable
                val data1 = adapter1.data
                if (data1.isNullOrEmpty()) {
                    return@Runnable
                }
                if (recyclerView != null) {
                    // Puts the first record flush with the top, so new data always opens at its
                    // start rather than keeping the old scroll position.
                    val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(0, 0)
                }
            }, 100L)
        })
        //头部内容变化监听
        viewModel.headerInfo.observe(this, Observer {
            view.findViewById<TextView>(com.soltetec.uranus.R.id.tv_date).text = TimeFormatter.formatDate(it.tradeTime)
            // requireContext() throws when detached, so the tag image is skipped then.
            if (context != null) {
                view.findViewById<ImageView>(R.id.iv_adjust_tag).setImageDrawable(AdjustDisplayHelper.getAdjustTagDrawable(requireContext(), it.adjustType))
            }
            view.findViewById<TextView>(R.id.tv_position).text = AdjustDisplayHelper.formatPosition(it.position, 0)
        })
        //列表状态变化监听
        viewModel.listState.observe(this, Observer {
            when (it) {
                ListState.NORMAL -> progressContent?.showContent()
                ListState.LOADING -> progressContent?.showProgress()
                ListState.EMPTY -> progressContent?.showEmpty()
                ListState.REFRESH_ERROR -> progressContent?.showError()
                ListState.NOMORE -> adapter?.loadMoreEnd()
                ListState.LOADMORE_ERROR -> adapter?.loadMoreComplete()
                else -> progressContent?.showError()
            }
            // The title row shows only in NORMAL; every other state hides it, including NOMORE and
            // LOADMORE_ERROR.
            if (it == ListState.NORMAL) {
                titleView?.setVisible()
            } else {
                titleView?.setGone()
            }
        })
        // Nothing loads when the fragment has no arguments; a missing timestamp falls back to 0L.
        arguments?.apply {
            courseNo = getString("key_course_no")
            tradeTimestamp = getLong("key_trade_timestamp", 0L)
            viewModel.loadRecords(courseNo, tradeTimestamp)
        }
    }

    override val layoutId: Int
        get() = R.layout.dialog_adjustment_record

}
