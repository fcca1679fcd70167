/*
 * Menu fragment with three throttled rows, each of which opens QueryDetailActivity with its own
 * query type (1, 2 or 3). The fragment itself serves as the click lambda, so invoke forwards each
 * click to onClick.
 */
package com.example.simulatetrade.queryorder

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortevio.appframework.BaseFragment
import com.nortevio.mvp.framework.presenter.FragmentPresenter
import com.example.simulatetrade.R
import com.soltetec.android.kotlin.ext.clickThrottledDefault

class QueryOperationFragment : BaseFragment<FragmentPresenter<*, *>>(), (View) -> Unit {

    override fun invoke(p1: View) {
        onClick(p1)
    }

    fun onClick(v: View) {
        // Matches the clicked view against each row by looking it up again by id. Without a view
        // every lookup is null, so nothing is launched.
        when (v) {
            view?.findViewById<ConstraintLayout>(R.id.layout_deal) -> {
                // A detached fragment has no activity, so the launch is skipped.
                activity?.let { QueryDetailActivity.start(it, 1) }
            }
            view?.findViewById<ConstraintLayout>(R.id.layout_delegate) -> {
                activity?.let { QueryDetailActivity.start(it, 2) }
            }
            view?.findViewById<ConstraintLayout>(R.id.layout_reset_record) -> {
                activity?.let { QueryDetailActivity.start(it, 3) }
            }
        }
    }


    override fun getLayoutResource(): Int =
        R.layout.fragment_query_operation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView cannot throw here, because onViewCreated runs only once the view exists.
        requireView().findViewById<ConstraintLayout>(R.id.layout_deal).clickThrottledDefault(onClick = this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_delegate).clickThrottledDefault(onClick = this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_reset_record).clickThrottledDefault(onClick = this)
    }
}
