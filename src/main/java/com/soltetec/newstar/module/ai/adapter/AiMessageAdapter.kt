/*
 * Holds the chat list of AIBaseMessage and turns each message's aiMessageType.typeInt into a
 * layout and a holder class. Messages arrive through addMessage, the insert and replace methods,
 * or displayMessagesGradually, which adds one message per second on the main thread. Most of these
 * changes end in notifyDataSetChanged. Binding passes the message, its position and the listener
 * from setListener, but only to holders that are PlaceholderMessageViewHolder. Holders that host
 * pages get the owning fragment's childFragmentManager. cancelDisposable stops any timed display
 * still running.
 */
package com.soltetec.newstar.module.ai.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.callback.AiMessageCallback
import com.soltetec.newstar.module.ai.holder.AiAnswerHolder
import com.soltetec.newstar.module.ai.holder.AiDiagnosisViewHolder
import com.soltetec.newstar.module.ai.holder.AiFundFlowHolder
import com.soltetec.newstar.module.ai.holder.AiHotBoardHolder
import com.soltetec.newstar.module.ai.holder.AiHotStocksHolder
import com.soltetec.newstar.module.ai.holder.AiMarketChangeHolder
import com.soltetec.newstar.module.ai.holder.AiMarketOverviewHolder
import com.soltetec.newstar.module.ai.holder.AiOpinionHolder
import com.soltetec.newstar.module.ai.holder.AiPlateHolder
import com.soltetec.newstar.module.ai.holder.AiStockFundHolder
import com.soltetec.newstar.module.ai.holder.AiStockIndividualHolder
import com.soltetec.newstar.module.ai.holder.AiStockRelatePlateViewHolder
import com.soltetec.newstar.module.ai.holder.AiStockSupportHolder
import com.soltetec.newstar.module.ai.holder.AiTextHolder
import com.soltetec.newstar.module.ai.holder.AiTextMessageHolder
import com.soltetec.newstar.module.ai.holder.AnswerHolder
import com.soltetec.newstar.module.ai.holder.ChatMessageHolder
import com.soltetec.newstar.module.ai.holder.DailyLimitViewHolder
import com.soltetec.newstar.module.ai.holder.DistributionViewHolder
import com.soltetec.newstar.module.ai.holder.EmptyAiViewHolder
import com.soltetec.newstar.module.ai.holder.FinancialReportViewHolder
import com.soltetec.newstar.module.ai.holder.FundamentalViewHolder
import com.soltetec.newstar.module.ai.holder.HotPlateViewHolder
import com.soltetec.newstar.module.ai.holder.HotQuestionViewHolder
import com.soltetec.newstar.module.ai.holder.LimitUpPerformHolder
import com.soltetec.newstar.module.ai.holder.PlaceholderMessageViewHolder
import com.soltetec.newstar.module.ai.holder.PlateRateViewHolder
import com.soltetec.newstar.module.ai.holder.RecommendHolder
import com.soltetec.newstar.module.ai.holder.SectorViewHolder
import com.soltetec.newstar.module.ai.holder.StockDiagnosisHolder
import com.soltetec.newstar.module.ai.holder.StockSectorViewHolder
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiMessageType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * fragment is used only for its childFragmentManager, which goes to holders that need to host
 * fragments. context is used both for inflating layouts and for building holders.
 */
class AiMessageAdapter(private val fragment: Fragment, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 使用同步列表，避免并发问题
    val messages: MutableList<AIBaseMessage> = Collections.synchronizedList(mutableListOf())

    /**
     * Null until setListener is called. It is handed to each holder at bind time.
     */
    private var listener: AiMessageCallback? = null

    /**
     * Set from outside and read only by displayMessagesGradually to scroll to each new message.
     * While it is null, messages are still added but no scroll happens.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Collects the subscriptions made by displayMessagesGradually so that cancelDisposable can
     * stop every pending tick together.
     */
    private val disposables = CompositeDisposable()

    /**
     * The branches are checked in order and the first match wins. TYPE_UNKNOWN, TYPE_NOT_FOUND,
     * TYPE_RECEIVE_TEXT and any unlisted type all get ChatMessageHolder with the receive-row
     * layout. Some types share a layout but not a holder class, so a new type needs its own branch
     * to pick both. Layouts are inflated with the adapter's context, while holders get the context
     * argument. onCreateViewHolder passes the same adapter context as that argument.
     */
    private fun createViewHolderForType(viewType: Int, group: ViewGroup, context: Context): RecyclerView.ViewHolder {
        return when {
            viewType == AiMessageType.TYPE_UNKNOWN.typeInt || viewType == AiMessageType.TYPE_NOT_FOUND.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_text_row_receive, group, false)
                ChatMessageHolder(view, context, this)
            }
            viewType == AiMessageType.TYPE_RICH_TEXT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_text_row_receive, group, false)
                AnswerHolder(view, context)
            }
            viewType == AiMessageType.TYPE_PLAIN_TEXT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_text_row_receive, group, false)
                AiTextHolder(view, context, this)
            }
            // Recommended questions reuse the plain receive-row layout, with RecommendHolder
            // giving the different behaviour.
            viewType == AiMessageType .TYPE_RECOMMEND_QUESTION.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_text_row_receive, group, false)
                RecommendHolder(view, context, this)
            }
            viewType == AiMessageType.TYPE_RECEIVE_TEXT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_text_row_receive, group, false)
                ChatMessageHolder(view, context, this)
            }
            viewType == AiMessageType.TYPE_SEND_TEXT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_text_row_sent, group, false)
                AiTextMessageHolder(view, context, this)
            }
            viewType == AiMessageType.TYPE_HOT_QUESTION.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_item_card_hot_question, group, false)
                HotQuestionViewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_STOCK_DIAGNOSIS.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_diagnosis_row_receive, group, false)
                AiDiagnosisViewHolder(view, context, this)
            }
            viewType == AiMessageType.TYPE_INDEX_PERFORM.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_market_receive, group, false)
                AiMarketOverviewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_PLATE_DESC.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_plate_receive, group, false)
                PlateRateViewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_STOCK_PUBLIC_OPINION.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_opinion_view, group, false)
                AiOpinionHolder(view, context)
            }
            viewType == AiMessageType.TYPE_INDEX_CHANGE.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_rise_and_fall_view, group, false)
                DistributionViewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_STOCK_FUNDAMENTAL.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_fundamental_receive, group, false)
                FundamentalViewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_VIOLENT_CHANGE.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_market_change_view, group, false)
                AiMarketChangeHolder(view, context)
            }
            // Four METASTOCK types (today hot, today optional, recent hot, recent optional) all
            // map to AiHotStocksHolder on the same layout.
            viewType == AiMessageType.TYPE_METASTOCK_TODAY_HOT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_today_hot_stocks_view, group, false)
                AiHotStocksHolder(view, context)
            }
            // Uses the hot-stocks layout but a different holder, StockDiagnosisHolder, which also
            // gets the adapter.
            viewType == AiMessageType.TYPE_SUBJECTLESS_STOCK_DIAGNOSIS.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_today_hot_stocks_view, group, false)
                StockDiagnosisHolder(view, context, this)
            }
            viewType == AiMessageType.TYPE_STOCK_FINANCIAL_REPORT.typeInt -> {
                val view =
                    LayoutInflater.from(this.context).inflate(R.layout.ai_stock_financial_report_receive, group, false)
                FinancialReportViewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_METASTOCK_TODAY_OPTIONAL.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_today_hot_stocks_view, group, false)
                AiHotStocksHolder(view, context)
            }
            viewType == AiMessageType.TYPE_METASTOCK_RECENT_HOT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_today_hot_stocks_view, group, false)
                AiHotStocksHolder(view, context)
            }
            viewType == AiMessageType.TYPE_METASTOCK_RECENT_OPTIONAL.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_today_hot_stocks_view, group, false)
                AiHotStocksHolder(view, context)
            }
            viewType == AiMessageType.TYPE_METAPLATE_HOT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_hot_plate_view, group, false)
                HotPlateViewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_STOCK_PLATE.typeInt -> {
                val view =
                    LayoutInflater.from(this.context).inflate(R.layout.ai_stock_relate_plate_receive, group, false)
                AiStockRelatePlateViewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_PLATE_STOCK.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_sector_stock_view, group, false)
                SectorViewHolder(view, context)
            }
            // Inflow and outflow share one layout and holder class. The type int passed in is how
            // the holder tells the two cases apart.
            viewType == AiMessageType.TYPE_METAPLATE_TODAY_INFLOW_MAX.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_fund_flow_view, group, false)
                AiFundFlowHolder(
                    view,
                    context,
                    AiMessageType.TYPE_METAPLATE_TODAY_INFLOW_MAX.typeInt,
                    fragment.childFragmentManager
                )
            }
            viewType == AiMessageType.TYPE_METAPLATE_TODAY_OUTFLOW_MAX.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_fund_flow_view, group, false)
                AiFundFlowHolder(
                    view,
                    context,
                    AiMessageType.TYPE_METAPLATE_TODAY_OUTFLOW_MAX.typeInt,
                    fragment.childFragmentManager
                )
            }
            // Short-term stocks and wind-gap plates share AiHotBoardHolder and its layout, and
            // pass no type to it.
            viewType == AiMessageType.TYPE_QUERYLESS_SHORT_TERM_STOCK.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_board, group, false)
                AiHotBoardHolder(view, context)
            }
            viewType == AiMessageType.TYPE_METAPLATE_WIND_GAP.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_board, group, false)
                AiHotBoardHolder(view, context)
            }
            // Support and technical messages share AiStockSupportHolder, which takes the
            // AiMessageType enum itself rather than its int.
            viewType == AiMessageType.TYPE_STOCK_SUPPORT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_support_resistance, group, false)
                AiStockSupportHolder(
                    view,
                    context,
                    AiMessageType.TYPE_STOCK_SUPPORT,
                    fragment.childFragmentManager
                )
            }
            viewType == AiMessageType.TYPE_STOCK_TECHNICAL.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_support_resistance, group, false)
                AiStockSupportHolder(
                    view,
                    context,
                    AiMessageType.TYPE_STOCK_TECHNICAL,
                    fragment.childFragmentManager
                )
            }
            viewType == AiMessageType.TYPE_STOCK_FUNDING.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_funding, group, false)
                AiStockFundHolder(view, context)
            }
            viewType == AiMessageType.TYPE_STOCK_MOVING_AVERAGE.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_moving_average, group, false)
                StockSectorViewHolder(view, context)
            }
            viewType == AiMessageType.TYPE_QUERYLESS_LIMIT_STOCK_COUNT.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_daily_limit_trend_view, group, false)
                DailyLimitViewHolder(view, context, this)
            }
            viewType == AiMessageType.TYPE_QUERYLESS_YESTERDAY_LIMIT_UP_TODAY_PERFORM.typeInt -> {
                val view =
                    LayoutInflater.from(this.context).inflate(R.layout.ai_yestorday_limit_up_today_perform, group, false)
                LimitUpPerformHolder(view, context)
            }
            viewType == AiMessageType.TYPE_STOCK_DESC.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_stock_desc_view, group, false)
                AiStockIndividualHolder(view, context, fragment.childFragmentManager)
            }
            // Lead-up and lead-down plates share AiPlateHolder. The enum passed in picks the
            // direction.
            viewType == AiMessageType.TYPE_METAPLATE_LEAD_UP.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_plate_lead_up_down_receive, group, false)
                AiPlateHolder(view, context, AiMessageType.TYPE_METAPLATE_LEAD_UP, fragment.childFragmentManager)
            }
            viewType == AiMessageType.TYPE_METAPLATE_LEAD_DOWN.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_plate_lead_up_down_receive, group, false)
                AiPlateHolder(view, context, AiMessageType.TYPE_METAPLATE_LEAD_DOWN, fragment.childFragmentManager)
            }
            viewType == AiMessageType.TYPE_PEDIA_DESC.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_pedia_desc, group, false)
                AiAnswerHolder(view, context)
            }
            viewType == AiMessageType.TYPE_WELCOME_COME_BACK.typeInt -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_welcome_come_back, group, false)
                EmptyAiViewHolder(view, context)
            }
            else -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.ai_text_row_receive, group, false)
                ChatMessageHolder(view, context, this)
            }
        }
    }

    /**
     * If position is at or past the end, the list is appended. For example, with size 3 and
     * position 7 the new items land at indices 3 onward. A negative position makes addAll throw
     * IndexOutOfBoundsException. The whole list is refreshed instead of a ranged insert.
     */
    private fun insertMessageList(position: Int, list: ArrayList<AIBaseMessage>) {
        if (position >= this.messages.size) {
            this.messages.addAll(list)
        } else {
            this.messages.addAll(position, list)
        }
        notifyDataSetChanged()
    }

    /**
     * clear disposes every stored subscription but leaves the container usable for later calls.
     * Messages already added by a stopped run stay in the list.
     */
    fun cancelDisposable() {
        disposables.clear()
    }

    override fun getItemCount(): Int {
        return if (messages == null) 0 else messages.size
    }

    /**
     * Each id is just the position, so a message shifted by an insert or removal gets a different
     * id.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * For a position outside the list this returns the type of a default AIBaseMessage, because
     * getMessageAt does not throw.
     */
    override fun getItemViewType(position: Int): Int {
        return getMessageAt(position).aiMessageType.typeInt
    }

    /**
     * Appends at the end and refreshes the whole list rather than a single insert.
     */
    fun addMessage(aiBaseMessage: AIBaseMessage) {
        messages.add(aiBaseMessage)
        notifyDataSetChanged()
    }

    /**
     * Holders that are not PlaceholderMessageViewHolder get no data here. They show only what they
     * set up when they were created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textMessage = getMessageAt(position)
        if (holder is PlaceholderMessageViewHolder) {
            holder.bind(textMessage, position, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolderForType(viewType, parent, context)
    }

    /**
     * intervalRange(0, n, 0, 1000 ms) emits the indices 0 to n-1, the first at once and then one
     * per second. For three messages, indices 0, 1 and 2 arrive at 0 s, 1 s and 2 s. With an empty
     * list it completes at once with no ticks. Calls that overlap interleave their messages on the
     * main thread.
     */
    fun displayMessagesGradually(messageList: List<AIBaseMessage>) {
        // Every call's subscription is kept, so cancelDisposable stops all of them.
        disposables.add(Observable.intervalRange(0, messageList.size.toLong(), 0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long?> {
                // intervalRange does not emit null, so the non-null assertion holds. Each tick is
                // handled on the main thread because of observeOn.
                override fun accept(i: Long?) {
                    messages.add(messageList[i!!.toInt()])
                    // itemCount minus one is the index of the message just appended. Both the
                    // insert notice and the scroll target that index.
                    notifyItemInserted(itemCount - 1)
                    recyclerView?.smoothScrollToPosition(itemCount - 1)
                }
            }))
    }

    /**
     * Returns a new, empty AIBaseMessage for any position outside 0 until size. This lets callers
     * ask about a stale position without an exception, for example position 2 when the size is 2.
     */
    fun getMessageAt(position: Int): AIBaseMessage {
        return if (position in 0..< messages.size) {
            messages[position]
        } else AIBaseMessage()
    }

    /**
     * A position at or past the end appends. For example, with size 4 and position 10 the message
     * goes to index 4. A negative position makes add throw.
     */
    fun insertMessageAt(position: Int, chatMessage: AIBaseMessage) {
        if (position >= this.messages.size) {
            this.messages.add(chatMessage)
        } else {
            this.messages.add(position, chatMessage)
        }
        notifyDataSetChanged()
    }

    /**
     * The element at position is removed first, so a position outside the list makes removeAt
     * throw. For example, replacing index 1 of [a, b, c] with [x, y] gives [a, x, y, c]. Replacing
     * the last element leaves position equal to the new size, so insertMessageList appends.
     */
    fun replaceMessagesAt(position: Int, list: ArrayList<AIBaseMessage>) {
        messages.removeAt(position)
        insertMessageList(position, list)
    }

    /**
     * Same rules as insertMessageList: a position at or past the end appends, and the whole list
     * is refreshed.
     */
    fun insertMessagesAt(position: Int, list: ArrayList<AIBaseMessage>) {
        insertMessageList(position, list)
    }

    /**
     * remove matches by equals and drops only the first match. If nothing matches, the list is
     * unchanged but still fully refreshed.
     */
    fun removeMessage(chatMessage: AIBaseMessage) {
        messages.remove(chatMessage)
        notifyDataSetChanged()
    }

    /**
     * Removal comes first, so after replacing the last item the position equals the new size and
     * the append branch runs. For example, [a, b, c] at position 2 with d gives [a, b, d]. An
     * out-of-range position makes removeAt throw.
     */
    fun replaceMessageAt(position: Int, chatMessage: AIBaseMessage) {
        messages.removeAt(position)
        if (position >= this.messages.size) {
            this.messages.add(chatMessage)
        } else {
            this.messages.add(position, chatMessage)
        }
        notifyDataSetChanged()
    }

    /**
     * The new listener reaches only holders bound after this call, because it is passed in
     * onBindViewHolder.
     */
    fun setListener(listener: AiMessageCallback?) {
        this.listener = listener
    }
}
