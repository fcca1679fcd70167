/*
 * Serves as the base for a titled three-column plate grid that loads its items from a stream
 * supplied by a subclass. onViewCreated calls initViews, which finds the views, wires the header
 * and builds the adapter from createAdapter. loadData then subscribes to createDataSource on the
 * main thread and hands each result to that adapter. The active request is kept in subscription,
 * so a reload or onUnbinded cancels it first.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.widget.GridSpacingItemDecoration
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import org.jetbrains.anko.dip
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 板块列表-代理
 */
abstract class PlateListDelegate<T>(
        private val title: String,
        private val showArrow: Boolean = false
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private var subscription: Subscription? = null
    /**
     * Nullable, so the visibility changes below are skipped if the layout lacks this view.
     */
    private var plateContainer: View? = null
    private lateinit var headerView: TextView
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>

    /**
     * Being lateinit, it must be assigned before the header is tapped.
     */
    lateinit var headerClickListener: () -> Unit

    abstract fun createDataSource(): Observable<List<T>>

    abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    open fun initViews() {
        plateContainer = contentView.findViewById(R.id.ll_delegate_quote_list_plate)
        headerView = contentView.findViewById(R.id.tv_rank_header)
        recyclerView = contentView.findViewById(R.id.recycler_view)

        // When showArrow is true, every compound drawable of the header is cleared.
        if (showArrow) {
            headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        headerView.text = title
        headerView.setOnClickListener { headerClickListener() }

        adapter = createAdapter()
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        // context!! throws if the delegate has no context at this point; the spacing is 1dp
        // between the 3 columns.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(context!!.dip(1), 3))
        recyclerView.adapter = adapter
    }

    open fun unsubscribeSafely(target: Subscription?) {
        // Null or already cancelled subscriptions are skipped, so this can be called repeatedly.
        if (target != null && !target.isUnsubscribed) {
            target.unsubscribe()
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews()
    }

    override fun onUnbinded() {
        unsubscribeSafely(subscription)
        super.onUnbinded()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_quote_list_plate, container, false)
    }

    open fun loadData() {
        unsubscribeSafely(subscription)
        subscription = createDataSource().observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<T>>() {
                    override fun onApiError(error: NBApiException?) {
                        // An API error hides the whole plate block instead of leaving the old or
                        // placeholder rows in view.
                        plateContainer?.visibility = View.GONE
                        super.onApiError(error)
                    }

                    override fun onNext(result: List<T>) {
                        // An empty list hides the block, and any non-empty list shows it again and
                        // replaces all rows.
                        plateContainer?.visibility = if (result.isEmpty()) View.GONE else View.VISIBLE
                        adapter.setNewData(result)
                    }
                })
    }
}
