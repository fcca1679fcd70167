/*
 * Shows a ranked fund flow list in a lazily loaded fragment. The list is cut to five rows unless a
 * boolean in KvStore says it was expanded. newInstance packs the arguments, onViewCreated reads
 * them back, and setupViews then builds the title, button text, adapter data and divider. The
 * button first expands the list and stores the flag; once expanded, it opens FundFlowActivity and
 * tracks the click. onUserVisible rebuilds the views when the flag was set while this view still
 * shows collapsed, and onDestroy clears the flag.
 */
package com.soltetec.newstar.module.ai

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.ai.adapter.AiFundFlowAdapter
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowActivity
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowType
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollOffsetHolder
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.sina.ggt.httpprovider.data.ai.AiMessageType
import com.sina.ggt.httpprovider.data.ai.FundFlowList
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper

class AiFundFlowFragment : NBLazyFragment<BasePresenter<*, *>>(), AiFundFlowAdapter.FundFlowListener {

    companion object {
        /**
         * The Bundle keys written here must match the keys read in onViewCreated, because that is
         * the only place the arguments are read back.
         */
        fun newInstance(
            list: FundFlowList?,
            inOutType: Int,
            position: Int,
            question: String,
            type: String
        ): AiFundFlowFragment {
            val bundle = Bundle()
            bundle.putInt("IN_OUT_TYPE", inOutType)
            bundle.putInt("POSITION", position)
            bundle.putString("QUESTION", question)
            bundle.putString("TYPE", type)
            bundle.putParcelable("FUND_FLOW_LIST", list)
            val fragment = AiFundFlowFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var fundFlowList: FundFlowList? = null
    private var adapter: AiFundFlowAdapter? = null
    private var position = 0
    /**
     * The inflow card's type (TYPE_METAPLATE_TODAY_INFLOW_MAX.typeInt) selects the inflow heading,
     * and any other value selects outflow.
     */
    private var inOutType = 3
    private var question: String? = ""
    private var type: String? = ""
    /**
     * These keys are constants, so every instance of this fragment reads and writes the same
     * expanded flag.
     */
    private val openStatusKey = "FLOW_OPEN_STATUS"
    private val openFileNameKey = "FLOW_OPEN_FILENAME"

    /**
     * Reads false when the flag has never been written, so a first view starts collapsed.
     */
    private fun getFlowOpenStatus() : Boolean{
        return KvStore.getBooleanOrDefault(openFileNameKey, openStatusKey, false)
    }
    private fun setFlowOpenStatus(open: Boolean){
        KvStore.putBoolean3(openFileNameKey, openStatusKey, open)
    }

    private fun setupViews() {
        // Returns early when the fragment has no context, before any view lookup.
        context ?: return
        val netView = requireView().findViewById<TextView>(R.id.stock_large_single_net_tv)
        netView.text = if (inOutType == AiMessageType.TYPE_METAPLATE_TODAY_INFLOW_MAX.typeInt) "主力流入排名" else "主力流出排名"
        val showMoreView = requireView().findViewById<TextView>(R.id.bt_show_more)
        // "查看更多" marks the expanded state and "展开" the collapsed one. The click handler and
        // onUserVisible compare against these exact strings, so the button text doubles as state.
        showMoreView.text = if (getFlowOpenStatus()) "查看更多" else "展开"
        // The adapter is kept across repeat calls from onUserVisible, so only its data and
        // bindings are refreshed.
        if (adapter == null) {
            adapter = AiFundFlowAdapter()
        }
        adapter?.setFundFlowListener(this@AiFundFlowFragment)
        adapter?.bindScrollView(requireView().findViewById<NewHorizontalScrollView>(R.id.scroll_view))
        adapter?.setTotalCount(fundFlowList?.dataSize)
        // When collapsed, at most five rows are shown. With 8 items, subList(0, 5) shows the first
        // five; with 3 items, all three are shown.
        adapter?.setNewData(
            if(getFlowOpenStatus()){
                fundFlowList?.list!!
            } else {
                if (fundFlowList?.list!!.size <= 5) {
                    fundFlowList?.list!!
                } else {
                    fundFlowList?.list!!.subList(0, 5)
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.fund_flow_recycler_view)
            .adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.fund_flow_recycler_view)
            .isNestedScrollingEnabled = false
        // setupViews can run again on the same view, so the divider is added only when none
        // exists; otherwise dividers would stack.
        if (requireView().findViewById<RecyclerView>(R.id.fund_flow_recycler_view).itemDecorationCount == 0) {
            val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            decoration.setDrawable(requireActivity().resources.getDrawable(R.drawable.list_divider_ai_fundflow))
            requireView().findViewById<RecyclerView>(R.id.fund_flow_recycler_view)
                .addItemDecoration(decoration)
        }
        requireView().findViewById<TextView>(R.id.bt_show_more).setOnClickListener {
            // The first tap expands to the full list and stores the flag. Later taps go to the
            // else branch.
            if (requireView().findViewById<TextView>(R.id.bt_show_more).text == "展开") {
                adapter?.setNewData(fundFlowList?.list)
                requireView().findViewById<TextView>(R.id.bt_show_more).text = "查看更多"
                setFlowOpenStatus(true)
            } else {
                // Position 0 opens industry flow, 1 opens concept flow, and any other value opens
                // area flow.
                FundFlowActivity.start(
                    it.context,
                    if (position == 0) FundFlowType.INDUSTRY_FUND_FLOW else if (position == 1) FundFlowType.CONCEPT_FUND_FLOW else FundFlowType.AREA_FUND_FLOW,
                    false
                )
                SensorsEventHelper.clickAnswerMore(question, "zhulizijin_list")
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_zhulizijin_list")
                    .withParam("source", "AI_wencai")
                    .withParam("title", type).track()
            }
        }
    }

    override fun onFundFlowClick(position: Int) {
        // Taps on rows whose item is null are ignored.
        val data = adapter?.getItem(position)
        if(data != null){
            StockListConverter.openRankOrDetail(
                "AHZSECTOR",
                activity,
                data.securityName,
                QuoteRankPage.BK_PLATE_COMPONENT,
                data.securityCode,
                "",
                "",
                ""
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared flag, so the next instance starts collapsed.
        setFlowOpenStatus(false)
        ScrollOffsetHolder.getInstance().clearInstance()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Rebuilds only when the stored flag says expanded but this view still shows "展开". For
        // example, another instance expanded while this one was off-screen.
        if (getFlowOpenStatus() && requireView().findViewById<TextView>(R.id.bt_show_more).text == "展开") {
            setupViews()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing int argument reads as 0. A missing IN_OUT_TYPE therefore gives the outflow
        // title, because only the inflow card's type selects inflow.
        fundFlowList = requireArguments().getParcelable("FUND_FLOW_LIST")
        inOutType = requireArguments().getInt("IN_OUT_TYPE")
        position = requireArguments().getInt("POSITION")
        question = requireArguments().getString("QUESTION")
        type = requireArguments().getString("TYPE")
        setupViews()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ai_fund_flow
    }

}
