/*
 * Binds an AI answer message into a recycled list row and drives its useful/not-useful vote. bind
 * stores the message and callback, restores the two vote checkboxes from message.useful, then
 * hands the row to the subclass through bindContent and then bindExtras. A vote writes the choice
 * back onto the message, sends it to the evaluation API and locks both boxes, so rebinding the
 * same message shows the vote as final. getStock reads stock fields out of the message content and
 * also keeps them in the holder's market, name and symbol properties.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.AiMakeComplaintActivity
import com.soltetec.newstar.module.ai.AiApis
import com.soltetec.newstar.module.ai.callback.AiMessageCallback
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiEvaluation
import rx.android.schedulers.AndroidSchedulers

/**
 * 反馈类型的基类，处理反馈相关的逻辑
 * @param context  上下文对象
 * @param itemView  根组件
 */
abstract class AiFeedbackViewHolder(itemView: View, protected val context: Context) :
    RecyclerView.ViewHolder(itemView) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /** [AIBaseMessage] */
    protected lateinit var message: AIBaseMessage
        private set

    protected var callback: AiMessageCallback? = null
        private set

    protected var market: String? = ""
        private set
    private var code: String? = ""
    protected var name: String? = ""
        private set
    private var exchange: String? = ""
    protected var symbol: String? = ""
        private set

    /**
     * @param messageBase  数据
     * @param callback 回调接口
     */
    fun bind(messageBase: AIBaseMessage, position: Int, callback: AiMessageCallback?) {
        // These are set before the subclass hooks run, since those hooks and getStock read message
        // and callback from these properties.
        this.message = messageBase
        this.callback = callback

        bindFeedback(messageBase)
        bindContent(messageBase, position)
        bindExtras(messageBase, position)
    }

    /** 初始化额外的内容 */
    abstract fun bindExtras(message: AIBaseMessage, position: Int)

    /** 初始化主要的内容，如热榜的列表 */
    abstract fun bindContent(message: AIBaseMessage, position: Int)

    /**
     * 绑定反馈数据
     * @param message [AIBaseMessage] 消息对象，可以从这里构造反馈的内容
     */
    private fun bindFeedback(message: AIBaseMessage) {
        val useful = itemView.findViewById<CheckBox?>(R.id.cb_useful)
        val unuseful = itemView.findViewById<CheckBox?>(R.id.cb_unuseful)
        // Rows whose layout lacks either checkbox skip all vote wiring, including the complaint
        // link.
        if (useful == null || unuseful == null) {
            return
        }

        // 复用时先移除旧监听，避免设置选中状态时提交上一条消息的反馈
        useful.setOnCheckedChangeListener(null)
        unuseful.setOnCheckedChangeListener(null)

        // A value of 0 means not yet voted, so both boxes stay clickable. A value of 1 (useful) or
        // -1 (not useful) ticks the matching box and locks both.
        when (message.useful) {
            0 -> {
                setFeedbackEnabled(true)
                itemView.findViewById<CheckBox>(R.id.cb_useful).isChecked = false
                itemView.findViewById<CheckBox>(R.id.cb_unuseful).isChecked = false
            }
            1 -> {
                itemView.findViewById<CheckBox>(R.id.cb_useful).isChecked = true
                itemView.findViewById<CheckBox>(R.id.cb_unuseful).isChecked = false
                setFeedbackEnabled(false)
            }
            -1 -> {
                itemView.findViewById<CheckBox>(R.id.cb_useful).isChecked = false
                itemView.findViewById<CheckBox>(R.id.cb_unuseful).isChecked = true
                setFeedbackEnabled(false)
            }
        }

        // The listeners are attached only after the checked state is restored, so restoring it
        // never counts as a new vote. Each lambda captures the message of this bind.
        itemView.findViewById<CheckBox>(R.id.cb_useful).setOnCheckedChangeListener{ compoundButton, isCheck ->
            submitFeedback(isCheck, message, 1)
        }

        itemView.findViewById<CheckBox>(R.id.cb_unuseful).setOnCheckedChangeListener{ compoundButton, isCheck ->
            submitFeedback(isCheck, message, -1)
        }

        //去投诉
        itemView.findViewById<TextView>(R.id.tv_to_complaint).clickThrottledDefault {
            // This opens the complaint screen for the answer identified by answerId.
            context.startActivity(AiMakeComplaintActivity.createIntent(context, message.answerId))
        }
    }

    /**
     * @param isChecked  是否选中
     * @param message     消息实体类
     * @param useful      是否有用
     */
    private fun submitFeedback(isChecked: Boolean, message: AIBaseMessage, useful: Int) {
        // Unticking sends nothing, and only a tick records a vote. After one tick both boxes are
        // disabled, so a message takes a single vote. For example, ticking useful sets
        // message.useful to 1, uploads (1, answerId) and then locks both boxes.
        if (isChecked) {
            message.useful = useful
            uploadEvaluation2(useful, message.answerId)
            setFeedbackEnabled(false)
        }
    }


    private fun setFeedbackEnabled(enabled: Boolean) {
        itemView.findViewById<CheckBox>(R.id.cb_useful).isEnabled = enabled
        itemView.findViewById<CheckBox>(R.id.cb_unuseful).isEnabled = enabled
    }

    /** 上传评价结果 */
    private fun uploadEvaluation2(useful: Int, answerId: String?) {
        // The response is observed on the main thread but its body is ignored, because
        // message.useful was already updated before the request was sent.
        AiApis.aiQaApi.uploadEvaluation(answerId, useful)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<AiEvaluation?>() {
                override fun onNext(aiEvaluation: AiEvaluation?) {}
            })
    }

    fun getStock(): Stock{
        // Each item overwrites the same fields, so with several answers the last one wins. An
        // empty list returns a Stock with no fields set and leaves the holder's properties
        // unchanged.
        val data = message.content as List<AiAnswerData>
        val stock = Stock()
        data.forEach { aiAnswerData ->
            stock.market = aiAnswerData.stock_market
            stock.name = aiAnswerData.stock_name
            stock.symbol = aiAnswerData.stock_symbol
            stock.exchange = aiAnswerData.stock_exchange

            this@AiFeedbackViewHolder.market = aiAnswerData.stock_market
            this@AiFeedbackViewHolder.code = aiAnswerData.stock_code
            this@AiFeedbackViewHolder.name = aiAnswerData.stock_name
            this@AiFeedbackViewHolder.symbol = aiAnswerData.stock_symbol
            this@AiFeedbackViewHolder.exchange = aiAnswerData.stock_exchange
        }
        return stock
    }

}
