/*
 * Renders a stock diagnosis card in the AI chat list from the answer data of an AIBaseMessage.
 * bindContent copies each AiAnswerData into a single reused DiagnosisResponseDTO and calls
 * bindDiagnosis, which fills in the name, price, score ring, rank share, diagnosis text and four
 * rank bars through setRankBar. When there are several answers, each one overwrites the views, so
 * the card ends up showing the last. The market, symbol and name of that last answer are kept for
 * a click listener on the card, which records an analytics event and opens the stock diagnosis
 * page.
 */
package com.soltetec.newstar.module.ai.holder

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import at.grabner.circleprogress.CircleProgressView
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.module.ai.adapter.AiMessageAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.DiagnosisResponseDTO
import com.sina.ggt.sensorsdata.SensorsEventHelper

/**
 * 股票诊断viewHolder
 */
class AiDiagnosisViewHolder(
    itemView: View,
    context: Context,
    aiBaseRowAdapter: AiMessageAdapter
) :
    PlaceholderMessageViewHolder(itemView, context) {

    /**
     * Looks up every view by id on each call and writes the DTO field into it, so nothing is
     * cached between binds.
     */
    private fun bindDiagnosis(item: DiagnosisResponseDTO) {
        //股票名称
        itemView.findViewById<TextView>(R.id.tv_stock_name).text = item.stockName
        itemView.findViewById<DinBoldTextView>(R.id.tv_stock_code).text =
            "(${item.stockCode})"
        itemView.findViewById<DinBoldTextView>(R.id.tv_stock_price).text =
            item.realPrice.toString()
        itemView.findViewById<DinBoldTextView>(R.id.tv_stock_float).text =
            item.differencePrice.toString()
        // increaseValue is scaled by 100 before formatting, so a stored 0.0123 is passed to
        // formatPercent as 1.23.
        itemView.findViewById<DinBoldTextView>(R.id.tv_stock_percent).text =
            QuoteUtils.formatPercent(item.increaseValue * 100)
        itemView.findViewById<TextView>(R.id.tv_score).text =
            QuotationFormatUtil.formatNumber(
                item.scoresAll,
                true,
                0
            )
        // The ring takes the same total score as the text above, as a float, e.g. 82 sets the
        // value 82f.
        itemView.findViewById<CircleProgressView>(R.id.circleProgressView)
            .setValue(item.scoresAll.toFloat())

        itemView.findViewById<DinBoldTextView>(R.id.tv_zl).text = item.zl.toString()
        itemView.findViewById<DinBoldTextView>(R.id.tv_zc).text = item.zc.toString()
        itemView.findViewById<DinBoldTextView>(R.id.tv_average).text = item.mean.toString()

        itemView.findViewById<TextView>(R.id.tv_rank).text = item.marketRank.toString()
        // Rank and total sit in two views side by side, e.g. "50" and "/200".
        itemView.findViewById<TextView>(R.id.tv_total).text = "/${item.marketTotal}"

        // A zero total would divide by zero, so the share is skipped and tv_percent is cleared.
        // For example, total 200 and rank 50 give (200-50)*100/200 = 75, shown as
        // 超过75%的股票.
        if (item.marketTotal.toInt() != 0) {
            //计算排名百分比
            val percent =
                QuotationFormatUtil.formatNumber(
                    ((item.marketTotal - item.marketRank) * 100 / item.marketTotal).toDouble(),
                    true,
                    0
                ) + "%"
            val spanableStr = SpannableStringBuilder("超过${percent}的股票")

            // Only the percent is coloured: the span starts at index 2, after 超过, and stops 3
            // before the end, before 的股票. For 超过75%的股票 (length 8) that is 2..5, which covers 75%.
            spanableStr.setSpan(
                ForegroundColorSpan(
                    context.resources.getColor(R.color.ai_percent_color)
                ), 2, spanableStr.length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //展示超过百分比
            itemView.findViewById<TextView>(R.id.tv_percent).text = spanableStr
        } else {
            // Clearing the text keeps the share from a previous bind from staying in the view.
            itemView.findViewById<TextView>(R.id.tv_percent).text = ""
        }

        //字体颜色
        itemView.findViewById<DinBoldTextView>(R.id.tv_zl)
            .setTextColor(context.resources.getColor(R.color.ai_daily_limit_down_color))
        // The zl, zc and average colours are fixed on every bind, whatever the values are.
        itemView.findViewById<DinBoldTextView>(R.id.tv_zc)
            .setTextColor(context.resources.getColor(R.color.ai_diagnosis_zc_color))
        itemView.findViewById<DinBoldTextView>(R.id.tv_average)
            .setTextColor(context.resources.getColor(R.color.ai_diagnosis_mean_color))

        //底部诊断
        itemView.findViewById<TextView>(R.id.tv_stock_comment).text = item.summaryAll
        itemView.findViewById<TextView>(R.id.tv_operateAdvice).text = item.operateAdvice

        //排名进度条
        setRankBar(itemView.findViewById(R.id.trade_view), item.rankScores.pc)
        setRankBar(itemView.findViewById(R.id.fund_view), item.rankScores.cif)
        setRankBar(itemView.findViewById(R.id.analis_view), item.rankScores.js)
        setRankBar(itemView.findViewById(R.id.hot_view), item.rankScores.hs)
    }

    /**
     * Sets the bar width to 25 dp per score point, e.g. score 3 gives 75 dp. A score of 0 leaves
     * the visibility as it was and sets the width to 0. A null view is skipped, because params
     * stays null.
     */
    private fun setRankBar(view: View?, score: Int) {
        if (score != 0 && view != null) {
            view.visibility = View.VISIBLE
        }
        val params = view?.layoutParams
        params?.width = (score * 25).dp
        if (view != null) {
            view.layoutParams = params
        }
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        // The card result is cast unchecked to a list of AiAnswerData; a null aiCardResult or
        // result makes this cast throw.
        val result = messageBase.aiCardResult?.result as List<AiAnswerData>
        // One DTO is shared by all answers. Each pass of the loop overwrites its fields and
        // rebinds the views.
        val item = DiagnosisResponseDTO()
        var market = ""
        var symbol = ""
        var name = ""

        result.forEach {
            item.stockCode = it.stock_symbol
            item.stockName = it.stock_name

            item.mean = it.mean
            item.marketRank = it.marketRank
            item.marketTotal = it.marketTotal
            item.scoresAll = it.scoresAll
            item.summaryAll = it.summaryAll
            item.rankScores = it.rankScores
            item.operateAdvice = it.operateAdvice
            item.realPrice = it.realPrice
            item.increaseValue = it.increaseValue
            item.differencePrice = it.differencePrice
            item.zl = it.zl
            // zc is converted to Double to fit the DTO field; the other values are copied as they
            // are.
            item.zc = it.zc.toDouble()

            bindDiagnosis(item)
            // The !! operators throw NullPointerException if an answer lacks its market, symbol or
            // name. After the loop, these variables hold the last answer's values.
            market = it.stock_market!!
            symbol = it.stock_symbol!!
            name = it.stock_name!!
        }

        // The listener reads market, symbol and name when the card is clicked, after the loop has
        // finished, so it uses the last answer.
        itemView.findViewById<LinearLayout>(R.id.diagnosis_layout).setOnClickListener {
            SensorsEventHelper.clickAnswerMore(messageBase.questionStr, "zhengu")
            val stock = Stock()
            stock.name = name
            stock.symbol = symbol
            stock.market = market
            // context must be an Activity, or the cast throws ClassCastException; "zhengu" matches
            // the tag sent with the analytics event above.
            AiDiagnosisNavigator.diagnoseStockFromPage(context as Activity, stock, "zhengu", "ai")
        }

    }
}
