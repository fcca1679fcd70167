/*
 * Shows one tab of the user's purchased equities, either ongoing or expired, chosen by the tab
 * index in its arguments. Both tab instances get the same PurchasedCourseViewModel, scoped to the
 * host activity. Each one observes the view model's network state to switch the ProgressContent
 * between loading, content, error and empty. It also observes the equities and fills its list with
 * the half that matches its tab. Pull-to-refresh and taps on the error view both call the host
 * activity's refresh().
 */
package com.soltetec.newstar.module.me.mypurchasedcourse

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.nortevio.appframework.BasePresenter
import com.nortevio.appframework.LazyFragment
import com.soltetec.newstar.R
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.lifecycle.NetworkStatus
import kotlinx.android.synthetic.main.fragment_my_subscription.*

class MyPurchasedCourseFragment : LazyFragment<BasePresenter<*, *>>() {

    companion object Factory {
        /**
         * Stores the tab index under key_tab, which onViewCreated reads back; 0 selects ongoing
         * and 1 selects expired, as the pager adapter passes them.
         */
        fun newInstance(tabIndex: Int): MyPurchasedCourseFragment {
            val fragment = MyPurchasedCourseFragment()
            val bundle = Bundle()
            bundle.putInt("key_tab", tabIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 0: ongoing equities, 1: expired equities
    private var tabIndex = 0

    // Inflated in initViews and attached below the list again after each equities update.
    private var footerView: View? = null

    override fun getLayoutResource(): Int = R.layout.fragment_my_subscription

    // Built on first use with whatever tabIndex holds then. It must not be touched before
    // onViewCreated has read the arguments, or it keeps the default 0.
    private val adapter by lazy {
        MyPurchasedCourseAdapter(tabIndex)
    }

    private var viewModel: PurchasedCourseViewModel? = null


    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so these observers end with the view and are registered
        // again each time onViewCreated runs.
        viewModel?.networkState?.observe(viewLifecycleOwner, Observer {
            if (it != null) {

                // Every non-null state, loading included, ends a running pull-to-refresh.
                refresh_layout?.finishRefresh()

                when (it.status) {
                    NetworkStatus.PAGE_LOADING -> progress_content?.showLoadingOverlay()
                    NetworkStatus.PAGE_SUCCESS -> progress_content?.showContent()
                    NetworkStatus.PAGE_FAILED -> {
                        progress_content?.showError()
                    }
                    NetworkStatus.PAGE_EMPTY -> {
                        progress_content?.showEmpty()
                        progress_content?.emptyView?.findViewById<TextView>(com.soltetec.uranus.R.id.tv_text)?.text = if (tabIndex == 0) "您还未购买过服务哦" else "暂无内容"
                    }
                    else -> progress_content?.showError()
                }
            }
        })

        viewModel?.equities?.observe(viewLifecycleOwner, Observer {

            val ongoing = it?.ongoing
            val expired = it?.expired

            // This runs after the network observer, because the view model sets PAGE_SUCCESS
            // before equities. A tab whose own list is empty therefore replaces the content just
            // shown with its empty view. For example, tab 1 shows empty when expired is null even
            // though ongoing has items.
            if (ongoing.isNullOrEmpty() && tabIndex == 0) {
                progress_content?.showEmpty()
                progress_content?.emptyView?.findViewById<TextView>(com.soltetec.uranus.R.id.tv_text)?.text = "您还未购买过服务哦"
            } else if (expired.isNullOrEmpty() && tabIndex == 1) {
                progress_content?.showEmpty()
                progress_content?.emptyView?.findViewById<TextView>(com.soltetec.uranus.R.id.tv_text)?.text = "暂无内容"
            } else {
                adapter.setNewData(if (tabIndex == 0) ongoing else expired)
            }

            // Removing first keeps a single footer when equities emits again.
            adapter.removeAllFooterView()
            adapter.addFooterView(footerView)
        })

        refresh_layout?.setOnRefreshListener {
            goToHostActivity()
        }

        progress_content?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                progress_content?.showLoadingOverlay()
                goToHostActivity()
            }

            override fun onEmptyClick() {

            }
        })
    }


    private fun initViews() {

        footerView = layoutInflater.inflate(R.layout.focus_footer_view_no_line, null, false)
        context?.let {
            val ll_root = footerView?.findViewById<View>(R.id.ll_root)
            ll_root?.setBackgroundColor(ContextCompat.getColor(it, R.color.ggt_broker_layout_bg_buy))
        }

        refresh_layout?.setRefreshHeader(HeaderRefreshView(activity))
        rv_subscription?.adapter = adapter
    }

    // The tab index is read before initViews first touches the lazy adapter. The view model is
    // fetched before observeViewModel, which needs it to register anything.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            tabIndex = it.getInt("key_tab", 0)
        }

        activity?.let {
            viewModel = ViewModelProvider(it).get(PurchasedCourseViewModel::class.java)
        }

        initViews()
        observeViewModel()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun goToHostActivity() {
        (activity as MyPurchasedCourseActivity).refresh()
    }
}
