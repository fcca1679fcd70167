/*
 * Shows a stock's related concept plates in a six-span grid, with an arrow that expands or
 * collapses lists longer than three. createView inflates the binding and must run first, because
 * onViewCreated and setConcepts both use the lateinit viewBinding. onViewCreated fills the adapter
 * with three "--" placeholders. setConcepts later swaps in real data, rebuilds the layout manager
 * and rebinds the arrow listener.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.DelegateConceptBinding
import com.soltetec.newstar.module.techstockselect.adapter.OwnedConceptAdapter
import com.sina.ggt.httpprovider.data.techstockselect.PlateInfo

class ConceptDelegate(private val activity: FragmentActivity) :
    PresenterDelegate<LifecyclePresenter<*, *>>() {
    private val adapter by lazy {
        OwnedConceptAdapter()
    }

    /**
     * Whether the full list is shown; every setConcepts call resets it to collapsed.
     */
    private var expand = false
    private lateinit var viewBinding: DelegateConceptBinding

    override fun onViewCreated(rootView: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        viewBinding.run {
            rvConcept.adapter = adapter
        }
        initView()
    }

    private fun initView() {
        adapter.setNewData(createDefConceptList())

    }

    private fun createDefConceptList(): List<PlateInfo> {
        val intArray = listOf(
            PlateInfo("--", "--", ""),
            PlateInfo("--", "--", ""),
            PlateInfo("--", "--", "")
        )
        return intArray
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DelegateConceptBinding.inflate(inflater)
        return viewBinding.root
    }

    fun setConcepts(concepts: List<PlateInfo>?) {
        // Null or empty input hides the whole content block and leaves the adapter's earlier rows
        // untouched.
        if (concepts == null || concepts.isEmpty()) {
            viewBinding.contentLayout.setGone()
            return
        }
        viewBinding.contentLayout.setVisible()
        expand = false
        viewBinding.ivExpand.setImageResource(R.mipmap.icon_arrow_bottom)
        when {
            // For example, five concepts show their first three with the arrow visible.
            concepts!!.size > 3 -> {
                viewBinding.ivExpand.setVisible()
                adapter.setNewData(concepts.subList(0, 3))
            }
            else -> {
                viewBinding.ivExpand.setGone()
                adapter.setNewData(concepts)
            }
        }

        // Span size follows the full list's size, not the shown count: one concept takes all six
        // spans, two take three each, and three or more take two each. So five concepts fill one
        // row collapsed and two rows expanded.
        val layoutManager = GridLayoutManager(activity, 6, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (concepts.size) {
                        1 -> 6
                        2 -> 3
                        else -> 2
                    }
                }
            }
        }
        viewBinding.rvConcept.run {
            this.layoutManager = layoutManager
            adapter = this@ConceptDelegate.adapter
        }

        // Each call replaces the listener, which captures this call's list and toggles between all
        // of it and its first three items.
        viewBinding.ivExpand.setOnClickListener {
            when (expand) {
                false -> {
                    viewBinding.ivExpand.setImageResource(R.mipmap.icon_arrow_top)
                    adapter.setNewData(concepts)
                    expand = true
                }
                else -> {
                    viewBinding.ivExpand.setImageResource(R.mipmap.icon_arrow_bottom)
                    adapter.setNewData(concepts.subList(0, 3))
                    expand = false
                }
            }
        }
    }

}
