/*
 * Shows three stock-pool sections, each driven by a SmartStockPoolFragment delegate for pool type
 * 1, 2 or 3, all filled from the TechnologyInfo passed in the arguments. onViewCreated reads that
 * info and then calls initDelegates, which registers a layout listener and binds each delegate to
 * its own sub-layout. Each time the page becomes visible, the delegates receive their result data,
 * and they are released when it is hidden. The layout listener chooses between an inner tip and an
 * outer tip. On the first layout it measures the outer tip's offset once, and later layouts reuse
 * that offset.
 */
package com.soltetec.newstar.module.techstockselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortevio.appframework.BasePresenter
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.FixedNestedScrollView
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyInfo
import org.jetbrains.anko.support.v4.withArguments

@NBSInstrumented
class SmartStockPoolListFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private lateinit var chanceDelegate: SmartStockPoolFragment
    private lateinit var bandDelegate: SmartStockPoolFragment
    private lateinit var worthDelegate: SmartStockPoolFragment
    private var stockInfo: TechnologyInfo? = null

    companion object {
        /**
         * Puts the info under "key_stock_info", which onViewCreated reads back, so TechnologyInfo
         * must be storable in a Bundle as a Parcelable.
         */
        fun newInstance(technologyInfo: TechnologyInfo, content: String) =
            SmartStockPoolListFragment().withArguments(
                "key_stock_info" to technologyInfo,
                "key_content" to content,
            )

        // Shows the inner tip when the content still leaves room for it, otherwise the outer one
        private fun SmartStockPoolListFragment.updateTips(
            bottom: Int,
            offset: Int
        ) {
            // The view is null after it has been destroyed, so a late layout callback does
            // nothing.
            val tipsInView = view?.findViewById<TextView?>(R.id.tv_tips_in) ?: return
            // Subtracts the inner tip's height and vertical margins only while it is visible. For
            // example, bottom 800 with a tip 40 high and margins of 10 and 10 gives 740, while a
            // GONE tip gives 800.
            val actualHeight = if (tipsInView.visibility == View.GONE) {
                bottom
            } else {
                bottom - (tipsInView.height + ((tipsInView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                    ?: 0) + ((tipsInView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                        )
            }

            // With 740 and an offset of 700 the inner tip shows. With an offset of 760 the outer
            // tip shows instead, so exactly one of the two is visible after each call.
            if (actualHeight >= offset) {
                requireView().findViewById<TextView?>(R.id.tv_tips_out)?.gone()
                tipsInView.visible()
            } else {
                requireView().findViewById<TextView?>(R.id.tv_tips_out)?.visible()
                tipsInView.gone()
            }
        }
    }

    inner class LayoutChangeListener : View.OnLayoutChangeListener {
        /**
         * Zero means the offset is not measured yet. A measured value of 0 keeps that state, so
         * measuring repeats on the next layout.
         */
        private var offset = 0

        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (offset == 0) {
                // Posting defers the measurement until after the current layout pass, so the outer
                // tip's top is settled when it is read.
                view?.findViewById<TextView?>(R.id.tv_tips_out)?.post(ScrollAdjustRunnable(bottom))
            } else {
                updateTips(bottom, offset)
            }
        }

        /**
         * Carries the bottom value from the layout callback that posted it, because the run
         * happens later.
         */
        inner class ScrollAdjustRunnable(private val bottom: Int) : Runnable {
            override fun run() {
                val targetView = view?.findViewById<TextView?>(R.id.tv_tips_out) ?: return
                val scrollView = requireView().findViewById<FixedNestedScrollView>(R.id.scroll_view)

                // Offset is measured once after the first layout and reused afterwards
                offset =
                    targetView.top - scrollView.top
                updateTips(bottom, offset)
            }
        }
    }

    private fun setupLayoutListener() {
        // A new listener is added on every call, so this relies on initDelegates running once per
        // view.
        requireView().findViewById<LinearLayout>(R.id.ll_content).addOnLayoutChangeListener(LayoutChangeListener())
    }

    private fun initDelegates() {
        setupLayoutListener()
        // A missing info object passes a null trade day to every delegate.
        val tradeDay = stockInfo?.tradDay
        // The numbers 1, 2 and 3 pick the delegate's pool, matching the opportunity, band and
        // value results bound in onUserVisible.
        chanceDelegate = SmartStockPoolFragment(requireActivity(), 1, tradeDay)
        bandDelegate = SmartStockPoolFragment(requireActivity(), 2, tradeDay)
        worthDelegate = SmartStockPoolFragment(requireActivity(), 3, tradeDay)
        chanceDelegate.bindFragmentView(
            this,
            requireView().findViewById(R.id.ll_chance_layout)
        )
        bandDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_band_layout))
        worthDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_worth_layout))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.soltetec.newstar.module.techstockselect.SmartStockPoolListFragment", container)
        // Inflating with a null parent leaves the root's XML layout params unapplied.
        return inflater.inflate(R.layout.fragment_smart_stock_pool_list, null, false).also {
            NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.soltetec.newstar.module.techstockselect.SmartStockPoolListFragment")
        }
    }

    /**
     * Relies on initDelegates having run, because the lateinit delegates throw if they are read
     * before assignment.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        chanceDelegate.release()
        bandDelegate.release()
        worthDelegate.release()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // With no stock info the delegates stay unbound and keep whatever they last showed.
        stockInfo?.let {
            chanceDelegate.bindData(it.opportunityResult)
            bandDelegate.bindData(it.bandResult)
            worthDelegate.bindData(it.valueResult)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here rather than in onCreate, so the info is set just before the delegates that use
        // it are built.
        stockInfo = requireArguments().getParcelable("key_stock_info")
        initDelegates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This and the lifecycle overrides below wrap the super calls with NBS tracing calls, with
        // the begin call before super and the end call after it.
        NBSTraceEngine.startTracingInFragment(SmartStockPoolListFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(SmartStockPoolListFragment::class.java.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(SmartStockPoolListFragment::class.java.name, this.isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.soltetec.newstar.module.techstockselect.SmartStockPoolListFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.soltetec.newstar.module.techstockselect.SmartStockPoolListFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SmartStockPoolListFragment::class.java.name, "com.soltetec.newstar.module.techstockselect.SmartStockPoolListFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(SmartStockPoolListFragment::class.java.name, "com.soltetec.newstar.module.techstockselect.SmartStockPoolListFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SmartStockPoolListFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
