/*
 * Shows a dialog with a list of NewsDeliver items taken from the fragment arguments, plus a
 * tappable row that opens an AI stock examination web page for the stock passed in under
 * "star_stock". When the view is created, the stock is read first, then setupViews builds the
 * adapter from it and wires the click, and only then is the list loaded into that adapter. The
 * remaining lifecycle overrides pass visibility events on to the SensorsData analytics helper.
 */
package com.soltetec.newstar.module.quote.detail.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.adapter.NewsDeliverAdapter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.ggt.httpprovider.data.quote.NewsDeliver
import com.sina.ggt.httpprovider.data.quote.select.StarStock
import kotlinx.android.synthetic.main.diglog_fragment_news_deliver.*

class NewsDeliverDialogFragment : DialogFragment() {

    // Stays null when the "star_stock" argument is absent; openAiStock then does nothing.
    private var starStock: StarStock? = null

    // Assigned in setupViews; calling loadNewsDeliverList before it would throw
    // UninitializedPropertyAccessException.
    private lateinit var newsDeliverAdapter: NewsDeliverAdapter

    private var newsDeliverList :ArrayList<NewsDeliver>?=null

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.diglog_fragment_news_deliver, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupViews, which builds the adapter from starStock?.stock.
        starStock = arguments?.getParcelable("star_stock")
        setupViews()
        loadNewsDeliverList()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState)
    }

    private fun loadNewsDeliverList() {
        // Null when the "news_deliver_list" argument is missing, and it is passed to the adapter
        // as is.
        newsDeliverList = arguments?.getParcelableArrayList("news_deliver_list")
        newsDeliverAdapter.setNewData(newsDeliverList)
    }

    private fun setupViews() {
        newsDeliverAdapter = NewsDeliverAdapter(starStock?.stock)
        rv_news_deliver.setAdapter(newsDeliverAdapter)

        rl_ai_stock.setOnClickListener {
            openAiStock()
        }
    }


    // TextUtils.isEmpty treats null as empty, so a missing stock, market or symbol skips the
    // launch; context!! throws if the fragment is detached.
    fun openAiStock(){
        if (!TextUtils.isEmpty(starStock?.market) && !TextUtils.isEmpty(starStock?.symbol)){
            context!!.startActivity(WebViewIntentHelper.aiExamineResultIntent(context, starStock?.market, starStock?.symbol, starStock?.stock))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // This and the next two overrides only add analytics tracking on top of the default behaviour.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
    }

}
