/*
 * Shows a dialog with a paged list of stocks related to one chain node and streams live quotes
 * only for the rows on screen. onViewCreated reads the arguments, wires up the list and the
 * observers, then asks RelatedStockViewModel to refresh. Numeric page-status codes from the view
 * model switch between the loading dialog, the content, the empty view and dismissal. One Handler
 * holds back quote subscription until scrolling settles, and quoteSubscription keeps the current
 * socket registry, which is finished when a scroll starts, on pause and before each new
 * subscription.
 */
package com.soltetec.newstar.module.chain.singlestock

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.dialog.LoadingDialog
import com.soltetec.newstar.base.dialog.listener.WeakDialog
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.databinding.FragmentChainStockListDialogBinding
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.sina.ggt.httpprovider.data.chain.RelatedStock
import com.sina.ggt.httpprovider.data.chain.RelatedStockData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChainStockListDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_NODE_CODE = "key_node_code"
        private const val KEY_THEME_CODE = "key_theme_code"
        private const val KEY_NODE_NAME = "key_node_name"
        private const val KEY_FULL_SCREEN = "key_full_screen"

        /**
         * Puts every value into the arguments bundle under the companion keys, so readArguments
         * can restore them whenever the fragment is recreated.
         */
        fun newInstance(
            nodeCode: String,
            themeCode: String,
            nodeName: String,
            isFullScreen: Boolean
        ): ChainStockListDialogFragment {
            return ChainStockListDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_NODE_CODE, nodeCode)
                    putString(KEY_THEME_CODE, themeCode)
                    putString(KEY_NODE_NAME, nodeName)
                    putBoolean(KEY_FULL_SCREEN, isFullScreen)
                }
            }
        }
    }

    private var loadingDialog: LoadingDialog? = null


    //是否全屏展示
    private var fullScreen = false
    /**
     * Registry returned by the last QuoteSocketHelper.subscribeStocks call; unsubscribeStocks
     * calls finishAll on it.
     */
    private var quoteSubscription: SubscriberRegistry? = null
    private var nodeCode = ""
    private var themeCode = ""
    private var nodeName = ""
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment. Scroll
     * settling and data arrival share it, and removeCallbacksAndMessages(null) clears every
     * pending tracking task at once.
     */
    private var handler = Handler()


    /**
     * Built lazily from the fragment's layoutInflater, and onCreateView returns this same root.
     */
    private val viewBinding by lazy {
        FragmentChainStockListDialogBinding.inflate(layoutInflater)
    }
    private val chainViewModel by lazy {
        ViewModelProvider(this).get(RelatedStockViewModel::class.java)
    }


    override fun getTheme(): Int {
        return R.style.DialogFragment_Fullscreen
    }

    /**
     * Only an exact SCREEN_ORIENTATION_PORTRAIT counts as portrait; any other requested
     * orientation takes the wide layout. Example: on a 2000 px wide screen in wide mode the window
     * is (2000 * 0.56).toInt() = 1120 px wide and full height, pinned to the end edge.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = WeakDialog(requireContext(), theme)
        activity?.let { act ->
            val portrait = act.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            dialog.window?.attributes = dialog.window?.attributes?.apply {
                //宽屏下dialog占屏幕的56%
                width =
                    if (portrait) WindowManager.LayoutParams.MATCH_PARENT else (DisplayUtils2.getScreenWidth(
                        dialog.context
                    ).toDouble() * 0.56).toInt()
                //横屏下限定dialog的高度为全屏幕
                height =
                    if (portrait) WindowManager.LayoutParams.WRAP_CONTENT else (WindowManager.LayoutParams.MATCH_PARENT)
                windowAnimations =
                    if (portrait) R.style.BottomInBottomOut else R.style.RightInRightOut
                gravity = if (portrait) Gravity.BOTTOM else Gravity.END
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return viewBinding.root
    }

    /**
     * readArguments must run first, because setupViews puts nodeName in the title and
     * requestStocks sends nodeCode and themeCode. In full screen the window is made unfocusable
     * here, and onStart clears that flag again after immersive mode has been applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupViews()
        observeViewModel()
        requestStocks()
        if (fullScreen) {
            setWindowFocusable(false)
        }
    }

    /**
     * Drops any delayed trackVisibleStocks task and closes the loading dialog so neither outlives
     * the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
    }

    /**
     * Handles page status 3: stops the load-more footer, closes the loading dialog and closes this
     * dialog even if state has already been saved.
     */
    private fun dismissDialog() {
        viewBinding.srlStockListDialog.finishLoadMore()
        loadingDialog?.dismiss()
        dismissAllowingStateLoss()
    }

    /**
     * Handles status 0. The root stays hidden from setupViews until status 0 or 2 shows it.
     */
    private fun  showContent(){
        viewBinding.srlStockListDialog.finishLoadMore()
        loadingDialog?.dismiss()
        viewBinding.llEmptyView.setGone()
        viewBinding.root.setVisible()
    }

    private fun  showEmptyView(){
        viewBinding.srlStockListDialog.finishLoadMore()
        loadingDialog?.dismiss()
        viewBinding.llEmptyView.setVisible()
        viewBinding.root.setVisible()
    }

    /**
     * If a loading dialog is already showing, nothing new is created. Otherwise a new
     * LoadingDialog is built with the fullScreen flag and replaces the reference.
     */
    private fun showLoadingDialog(){
        viewBinding.srlStockListDialog.finishLoadMore()
        if (loadingDialog?.isShowing == true) return
        context?.let {
            loadingDialog = LoadingDialog(it, fullScreen)
            loadingDialog?.show()
        }
    }



    /**
     * A field keeps its default of "" or false when its key is missing.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            if (bundle.containsKey(KEY_NODE_CODE)) {
                nodeCode = bundle.getString(KEY_NODE_CODE, "")
            }
            if (bundle.containsKey(KEY_THEME_CODE)) {
                themeCode = bundle.getString(KEY_THEME_CODE, "")
            }
            if (bundle.containsKey(KEY_NODE_NAME)) {
                nodeName = bundle.getString(KEY_NODE_NAME, "")
            }
            if (bundle.containsKey(KEY_FULL_SCREEN)) {
                fullScreen = bundle.getBoolean(KEY_FULL_SCREEN, false)
            }
        }
    }

    /**
     * Pull-to-refresh is disabled for good. Load-more starts disabled and only the hasMore
     * observer turns it on, and each load-more passes the current node and theme codes to the view
     * model.
     */
    private fun setupViews() {
        with(viewBinding) {
            root.setGone()

            includeTitle.ivStockListDialogClose.setOnClickListener {
                dismissAllowingStateLoss()
            }
            includeTitle.tvStockListDialogTitle.text = nodeName

            srlStockListDialog.setRefreshFooter(BallRefreshFooter(srlStockListDialog.context))
            srlStockListDialog.setEnableRefresh(false)
            srlStockListDialog.setEnableLoadMore(false)
            srlStockListDialog.setOnLoadMoreListener {
                chainViewModel.loadMore(nodeCode, themeCode)
            }

            val adapter = ChainStockListAdapter()

            adapter.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.getItem(position)
                // Only RelatedStock rows open the quote detail screen, built from that row's
                // stock.
                if (bean is RelatedStock) {
                    context?.let { context ->
                        val intent =
                            QuotationDetailActivity.createSimpleStockIntent(context, bean.stock)
                        context.startActivity(intent)
                    }
                }
            }
            rvStockListDialog.adapter = adapter
            // Quotes are subscribed only when the list is idle: settling posts tracking after 100
            // ms, and any scroll state cancels that post and drops the current subscription.
            rvStockListDialog.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handler.postDelayed({
                            trackVisibleStocks()
                        }, 100)
                    } else {
                        //滑动过程中不请求
                        handler.removeCallbacksAndMessages(null)
                        unsubscribeStocks()
                    }
                }

            })
        }
    }


    private fun observeViewModel() {
        // Maps the view model's status codes: 0 content, 1 loading, 2 empty, 3 dismiss. Any other
        // value is ignored.
        chainViewModel.getPageStatusLiveData().observe(viewLifecycleOwner, Observer {
            when (it) {
                0 -> showContent()
                1 -> showLoadingDialog()
                3 -> dismissDialog()
                2 -> showEmptyView()
            }
        })

        // When there is no more data, the "no more" footer is added only if footerLayoutCount is
        // 0, so repeated false values add it once. A true value removes every footer.
        chainViewModel.getHasMoreLiveData().observe(viewLifecycleOwner, Observer {
            viewBinding.srlStockListDialog.setEnableLoadMore(it)
            val adapter = viewBinding.rvStockListDialog.adapter
            if (adapter is ChainStockListAdapter) {
                if (!it) {
                    if (adapter.footerLayoutCount <= 0) {
                        val view = viewBinding.rvStockListDialog.inflate2(
                            R.layout.common_no_more_footer_view
                        )
                        adapter.addFooterView(view)
                    }
                } else {
                    adapter.removeAllFooterView()
                }
            }
        })

        chainViewModel.getRelatedStockLiveData().observe(viewLifecycleOwner, Observer {
            showRelatedStocks(it)
        })

        // Redraws every row after the view model signals a change.
        chainViewModel.getRefreshSignalLiveData().observe(viewLifecycleOwner, Observer {
            viewBinding.rvStockListDialog.adapter?.notifyDataSetChanged()
        })
    }

    private fun requestStocks() {
        chainViewModel.refresh(nodeCode, themeCode)
    }

    private fun setWindowFocusable(isFocusable: Boolean) {
        if (isFocusable) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    /**
     * Always drops the previous subscription first. Only the last visible index is reduced by
     * headerLayoutCount before the range goes to getStocks. For example, with no header and rows 3
     * to 9 visible, the call is getStocks(3, 9).
     */
    private fun trackVisibleStocks() {
        unsubscribeStocks()
        val adapter = viewBinding.rvStockListDialog.adapter
        if (adapter is ChainStockListAdapter) {
            val headerLayoutCount = adapter.headerLayoutCount
            val layoutManager = viewBinding.rvStockListDialog.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstPosition =
                    chainViewModel.getStocks(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition() - headerLayoutCount
                    )
                // An empty list returned in firstPosition leaves no subscription active.
                if (firstPosition.isEmpty()) {
                    return
                }
                quoteSubscription =
                    (QuoteSocketHelper.subscribeStocks(firstPosition))
            }
        }
    }

    private fun unsubscribeStocks() {
        quoteSubscription?.finishAll()
    }

    /**
     * The title shows the name followed by the total, for example "Node(25)".
     */
    private fun showRelatedStocks(relatedStockData: RelatedStockData) {
        with(viewBinding) {
            includeTitle.tvStockListDialogTitle.text = "$nodeName(${relatedStockData.total})"
            val adapter = rvStockListDialog.adapter
            if (adapter is ChainStockListAdapter) {
                // After the rows are replaced, pending tracking is cleared and posted again after
                // 100 ms, so the new subscription covers the rows that are on screen once layout
                // is done.
                adapter.setNewData(relatedStockData.stockInfo)
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    trackVisibleStocks()
                }, 100)
            }
        }
    }


    /**
     * Registration here is paired with unregistration in onPause, so EventBus never sees this
     * instance registered twice. Subscribing again on resume restores the quotes that onPause
     * dropped.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        trackVisibleStocks()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        unsubscribeStocks()
    }

    /**
     * Applies immersive mode to the dialog window, then makes it focusable again after
     * onViewCreated made it unfocusable.
     */
    override fun onStart() {
        super.onStart()
        if (fullScreen) {
            StatusBarHelper.setImmersiveMode(dialog?.window)
            setWindowFocusable(true)
        }
    }

    /**
     * Delivered on the main thread. Events without a stock are ignored, and the rest are passed to
     * the view model to update the stored row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        val stock = event.stock
        stock?.let {
            chainViewModel.updateStock(it)
        }
    }

}
