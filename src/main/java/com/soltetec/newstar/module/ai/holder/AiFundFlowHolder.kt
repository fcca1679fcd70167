/*
 * Shows a fund-flow answer card as a pager with three tabs (行业, 概念, 地区), whose pages come from a
 * pager adapter that is built lazily on the child fragment manager. bindContent copies the
 * concept, industry and region lists of each answer entry into an AiFundFlowData. It then posts
 * bindFundFlow 100 ms later, which feeds the adapter, attaches it the first time and links the tab
 * layout to the pager.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.flyco.tablayout.SlidingTabLayout
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiFundFlowPagerAdapter
import com.soltetec.newstar.support.widget.WrapContentViewpager
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiFundFlowData

/** 资金流项布 */
class AiFundFlowHolder(itemView: View, context: Context, tabType: Int, childFragmentManager: FragmentManager) : PlaceholderMessageViewHolder(itemView, context) {

    /**
     * Fixed at construction and read-only from outside; it is passed to the adapter on every bind.
     */
    var tabType: Int = tabType
        private set
    private val tabTitles = arrayOf("行业", "概念", "地区")
    private val lazyAdapter = lazy {
        AiFundFlowPagerAdapter(childFragmentManager)
    }
    private val adapter by lazyAdapter
    private val viewPager: WrapContentViewpager = itemView.findViewById(R.id.view_pager_fund_flow)

    private fun bindFundFlow(fundFlow: AiFundFlowData, type: Int, questionStr: String) {
        adapter.updateData(fundFlow,type,questionStr)
        // Gives the pager a fresh view id on each bind, so pagers in different list rows never
        // share one id.
        viewPager.id = View.generateViewId()
        // The adapter is attached only once; later binds only refresh its data through updateData.
        if (viewPager.adapter == null){
            viewPager.adapter = adapter
            // Keeps every page alive, so switching tabs never rebuilds a page.
            viewPager.offscreenPageLimit = adapter.count
        }
        if (itemView.findViewById<SlidingTabLayout>(R.id.tab_layout_fund_flow) != null && viewPager != null){
            itemView.findViewById<SlidingTabLayout>(R.id.tab_layout_fund_flow).setViewPager(viewPager,tabTitles)
        }

    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val list = messageBase.aiCardResult?.result as List<AiAnswerData>
        if (list.isNotEmpty()) {
            list.forEach {
                val fundFlow = AiFundFlowData()
                fundFlow.conceptList = it.conceptList
                fundFlow.industryList = it.industryList
                fundFlow.regionList = it.regionList
                // Each entry posts its own delayed bind, and the posts run in the order they were
                // made.
                itemView.postDelayed({bindFundFlow(fundFlow,tabType,messageBase.questionStr)}, 100)
            }
        }
    }

}
