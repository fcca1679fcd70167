/*
 * Shows a top-anchored, fixed-width dialog that lists review videos for one period, and opens the
 * live room of any entry whose child view is tapped. newInstance puts the period number into the
 * arguments, and onViewCreated reads it back. onViewCreated then styles the window, builds the
 * adapter and starts one request whose result fills the list. setupAdapter has to run before
 * loadReviewList because the result callback writes into the lateinit adapter. The single
 * subscription field holds the request in flight; it is cancelled before each new load and again
 * in onPause.
 */
package com.soltetec.newstar.liveroom

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.base.utils.DensityUtils
import com.soltetec.newstar.liveroom.adapter.LiveRoomReviewAdapter
import com.soltetec.newstar.liveroom.navigation.LiveRoomNavigator
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.soltetec.newstar.liveroom.support.LiveRoomApiProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.ggt.httpprovider.data.RecommendVideoInfo
import com.sina.ggt.httpprovider.data.Result
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class LiveRoomReviewDialogFragment : DialogFragment() {

    /**
     * Null when the fragment was not built through newInstance; it is passed to the request as is.
     */
    private var periodNo: String? = null
    private var subscription: Subscription? = null

    private lateinit var adapter: LiveRoomReviewAdapter

    companion object {
        fun newInstance(periodNo: String?): LiveRoomReviewDialogFragment {
            val fragment = LiveRoomReviewDialogFragment()
            val bundle = Bundle()
            bundle.putString("period_no", periodNo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_room_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        periodNo = args?.getString("period_no")

        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val paddingTop = 0
        val paddingBottom = 0
        val paddingLeft = 0
        val paddingRight = 0
        // Assumes the dialog already has a window here; the decor padding is cleared so the width
        // set below is the visible width.
        window!!.decorView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        val layoutParams = window.attributes
        // With gravity TOP, y is an offset down from the top edge: 112dp, with the dialog 320dp
        // wide and as tall as its content.
        layoutParams.y = DensityUtils.dp2px(112f)
        layoutParams.width = DensityUtils.dp2px(320f)
        layoutParams.gravity = Gravity.TOP
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        setupAdapter()
        loadReviewList()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun setupAdapter() {
        adapter = LiveRoomReviewAdapter().apply {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.review_list)
            recyclerView.adapter = this
            // The click listener's adapter parameter shadows the field; the item at position is
            // cast to RecommendVideoInfo, so the list must hold only that type.
            setOnItemChildClickListener { adapter, _, position ->
                val info = adapter.data[position] as RecommendVideoInfo
                // Opens the tapped item's room number and period; nothing happens if the fragment
                // is no longer attached to a context.
                context?.let { it.startActivity(PopularLiveRoomActivity.createIntent(context!!, "", info.roomNo, info.periodNo)) }
            }
        }
    }

    private fun loadReviewList() {
        // Drops any earlier request so two responses cannot both write to the adapter.
        cancelSubscription(subscription)
        subscription = LiveRoomApiProvider.getApi()
                .getReviewVideos(LiveRoomNavigator.getUserId().toInt(), periodNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<List<RecommendVideoInfo>>>() {
                    // Each emission is forwarded to onResult, which does the work.
                    override fun onNext(t: Result<List<RecommendVideoInfo>>) {
                        onResult(t)
                    }

                    override fun onResult(t: Result<List<RecommendVideoInfo>>) {
                        // Only a non-empty list replaces the adapter data; a null or empty result
                        // leaves what is already shown, which on first load is an empty list.
                        if (!t.data.isNullOrEmpty()) {
                            adapter.setNewData(t.data)
                        }
                    }
                })
    }

    private fun cancelSubscription(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    /**
     * Stops result delivery when paused; loadReviewList runs only from onViewCreated, so an
     * aborted load is not restarted by onResume.
     */
    override fun onPause() {
        super.onPause()
        cancelSubscription(subscription)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
