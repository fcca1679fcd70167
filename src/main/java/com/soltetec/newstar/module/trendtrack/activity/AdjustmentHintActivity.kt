/*
 * Shows the adjustment hint screen. initView wires the back button, the list adapter and the
 * reload action, and loadData asks the view model to reset preAdvice. observeViewModel renders
 * each successful preAdvice result: the operation time and tip text fill the header, and the
 * notice stock list goes through transformData into rows for AdjustmentHintAdapter.
 * ProgressContent switches between its empty and content states depending on that list.
 */
package com.soltetec.newstar.module.trendtrack.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer

import com.nortevio.stock.chart.interaction.ChartAction
import com.soltetec.android.kotlin.ext.color
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.callback.onSuccess
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.ActivityAdjustmentHintBinding
import com.soltetec.newstar.module.trendtrack.adapter.AdjustmentHintAdapter
import com.soltetec.newstar.module.trendtrack.adapter.data.RecordItem
import com.soltetec.newstar.module.trendtrack.viewmodel.TrendTrackMainViewModel
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMActivity
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.trendtrack.NoticeStockDto

class AdjustmentHintActivity : BaseMVVMActivity<TrendTrackMainViewModel, ActivityAdjustmentHintBinding>() {
    companion object {
        /**
         * Uses an explicit intent with no extras.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, AdjustmentHintActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val adapter by lazy {
        AdjustmentHintAdapter()
    }

    /**
     * Fields the notice does not carry are fixed: an empty date, position 0.0 and
     * ChartAction.NONE. A missing name or symbol shows "--", a missing recommended price becomes
     * "", and missing positions and deal way become 0.
     */
    private fun transformData(netBean: NoticeStockDto): RecordItem {
        return RecordItem(
            date = "",
            position = 0.0,
            tradeType = ChartAction.NONE,
            stockName = netBean.name ?: "--",
            stockCode = netBean.symbol ?: "--",
            dealPrice = netBean.openPrice,
            recPrice = netBean.recPrice ?: "",
            start = netBean.holdPosition ?: 0.0,
            end = netBean.recPosition ?: 0.0,
            dealType = netBean.dealWay ?: 0
        )
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        getViewModel()?.apply {
            getLifecycleOwner()?.let { owner ->
                preAdvice.observe(owner, Observer {
                    val binding = getViewBinding()
                    it.onSuccess {
                        it.data?.apply {
                            // Header lines are set only when their values are present, so a null
                            // operation time or tip leaves the earlier text on screen.
                            nextOpTime?.let { opTime ->
                                binding.tvHintDate.text = "操作时间：${
                                    TimeFormatter.formatDate(
                                        opTime.toLong()
                                    )
                                }"
                            }
                            tipContext?.let {
                                binding.tvHintText.text = it
                            }
                            // isNullOrEmpty covers both a null and an empty list, so the !! in the
                            // else branch cannot fail.
                            if (this.noticeStockDtoList.isNullOrEmpty()) {
                                binding.progressContent.showEmpty()
                            } else {
                                binding.progressContent.showContent()
                                adapter.setNewData(this.noticeStockDtoList!!.map { noticeStockDto -> transformData(noticeStockDto) })
                            }
                        } ?: binding.progressContent.showEmpty()
                    }
                })
            }
        }
    }

    override fun initView() {
        setStatusBarColor(color(R.color.white))
        val binding = getViewBinding()
        binding.titleBar.setLeftIconAction(View.OnClickListener {
            finish()
        })
        binding.rvHint.adapter = adapter
        // Tapping the empty state does nothing, while tapping the error state calls loadData
        // again.
        binding.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onEmptyClick() {
            }

            override fun onErrorClick() {
                loadData()
            }
        })
    }

    override fun loadData() {
        getViewModel()?.resetPreAdvice()
    }

}
