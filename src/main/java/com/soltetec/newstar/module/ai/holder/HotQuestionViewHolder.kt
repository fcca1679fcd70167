/*
 * Shows hot questions from an answer card as a looping carousel with a page indicator. Views are
 * looked up once in init, while the pager adapter is created on the first bind and only refilled
 * after that. Tapping a question posts its name as a NameHolder on the default EventBus.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.soltetec.newstar.R
import com.soltetec.newstar.app.model.name.NameHolder
import com.soltetec.newstar.base.support.widget.SwipeLoopViewPager
import com.soltetec.newstar.module.ai.adapter.HotQuestionPagerAdapter
import com.soltetec.newstar.module.ai.widget.ScalePageTransformer
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.HotQuestion
import com.viewpagerindicator.CirclePageIndicator
import org.greenrobot.eventbus.EventBus

class HotQuestionViewHolder(itemView: View, context: Context) :
    PlaceholderMessageViewHolder(itemView, context) {

    private val viewPager: SwipeLoopViewPager
    private val circleIndicator: CirclePageIndicator
    private var pagerAdapter: HotQuestionPagerAdapter? = null

    init {
        viewPager = itemView.findViewById(com.soltetec.uranus.R.id.viewPager)
        circleIndicator = itemView.findViewById(R.id.circle_indicator)
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        if (messageBase.aiCardResult != null && messageBase.aiCardResult?.result != null) {
            // Without a card result, the pager keeps whatever the previous bind left in it.
            val item = messageBase.aiCardResult!!.result as ArrayList<HotQuestion>
            bindQuestions(item)
        }
    }

    /** 绑定热门问题的轮播页 */
    private fun bindQuestions(item: ArrayList<HotQuestion>) {
        // The adapter is created once per holder, and later binds reuse it and only swap in the
        // new list.
        if (pagerAdapter == null) {
            pagerAdapter = HotQuestionPagerAdapter(item)
        }
        pagerAdapter?.setQuestionList(item)
        // The transformer, margin, offscreen limit and indicator are reapplied on every bind,
        // after the list is updated.
        viewPager.setPageTransformer(false, ScalePageTransformer())
        viewPager.pageMargin = 30
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pagerAdapter
        circleIndicator.setViewPager(viewPager)
        pagerAdapter!!.setOnHotQuestionClickListener(HotQuestionClickListener)
    }

    /**
     * This stateless singleton is shared by every holder and needs nothing from the row, since the
     * event carries only the question name.
     */
    private object HotQuestionClickListener : HotQuestionPagerAdapter.OnHotQuestionClickListener {
        override fun onQuestionClick(questions: HotQuestion.Questions?) {
            // Null or empty names are dropped, so no blank question is posted.
            if (questions == null || TextUtils.isEmpty(questions.name)) {
                return
            }
            EventBus.getDefault().post(NameHolder(questions.name!!))
        }
    }
}
