/*
 * Shows a list of recommended questions taken from the message's AiAnswerData items. Tapping one
 * posts a NameHolder event on EventBus, records a Sensors dialogue event and locks the list. The
 * list stays unclickable for two seconds through a CountDownTimer that is created once per holder
 * and restarted on each accepted tap.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.app.model.name.NameHolder
import com.soltetec.newstar.module.ai.adapter.AiMessageAdapter
import com.soltetec.newstar.module.ai.adapter.RecommendAdapter
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.sensorsdata.SensorsEventHelper
import org.greenrobot.eventbus.EventBus

/**
 * Description:推荐问题的typeViewHolder
 */
class RecommendHolder(itemView: View, context: Context, rowAdapter: AiMessageAdapter) : ChatMessageHolder(itemView, context, rowAdapter) {
    private val recommendList: RecyclerView = itemView.findViewById(R.id.recommend_list)
    private lateinit var recommendAdapter: RecommendAdapter
    private var countDownTimer: CountDownTimer? = null

    /**
     * The view is made unclickable before the timer starts. The timer is created lazily and
     * reused, so a later tap restarts the same two-second window.
     */
    private fun startClickCountdown(view: View) {
        view.isClickable = false
        if (countDownTimer == null){
            countDownTimer = ClickLockTimer(view, 2 * 1000L, 1 * 1000L)
        }
        countDownTimer?.start()
    }

    /**
     * Re-asserts the locked state on each one-second tick and restores clickability when the
     * window ends.
     */
    private class ClickLockTimer(private val view: View, millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            view.isClickable = false
        }

        override fun onFinish() {
            view.isClickable = true
        }
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        recommendList.visibility = View.VISIBLE
        // The loading image is only hidden here and is never shown by this override.
        if (!messageBase.showLoading){
            getLoadingView().visibility = View.GONE
        }
        val recommendTexts = ArrayList<String?>()
        val list= message.content as List<AiAnswerData>
        if(list.isNotEmpty()){
            list.forEach {
                recommendTexts.add(it.question)
            }
        }
        // Each bind builds a fresh adapter, replacing the one from the previous bind of this
        // holder.
        recommendAdapter = RecommendAdapter()
        recommendAdapter.setNewData(recommendTexts as MutableList<String>?)
        recommendList.visibility = View.VISIBLE
        recommendList.adapter = recommendAdapter
        recommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (countDownTimer != null && !recommendList.isClickable) return@setOnItemChildClickListener
            val item = adapter.data[position] as String
            EventBus.getDefault().post(NameHolder(item))
            SensorsEventHelper.dialogueConduct(item, "recommend")
            startClickCountdown(recommendList)
        }
    }
}
