/*
 * Bottom-anchored dialog that lists indicators and lets the user pick one. show() packs the list
 * and the default key into arguments. onViewCreated reads them back, flags the matching item,
 * binds the adapter, scrolls to that item and installs the click handler. A click stores the
 * tapped value and dismisses. onDismiss then reports to the listener, so closing without a click
 * reports the original default. The listener lives only in a field, so a dialog recreated by the
 * system from its arguments has none.
 */
package com.nortevio.stock.chart.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.snapshot.IndexBean
import com.nortevio.stock.chart.fragment.entrust.BaseEntrustAdapter
import com.nortevio.stock.chart.fragment.entrust.EntrustViewHolder
import java.io.Serializable

/**
 * 选择指标的dialog
 */
class NewSelectIndexDialog : DialogFragment() {

    /**
     * Null until setupAdapter runs in onViewCreated; the click handler relies on it being set by
     * then.
     */
    private var adapter: IndexAdapter? = null
    private var indicators: MutableList<IndexBean>? = null
    /**
     * The currently chosen key: first the argument, replaced on each click, and reported when the
     * dialog closes.
     */
    private var defaultIndex: String? = null
    private var listener: OnIndexSelectListener? = null

    fun setOnSelectListener(listener: OnIndexSelectListener) {
        this.listener = listener
    }

    private fun setupAdapter() {
        // Each item whose value equals defaultIndex gets isSelect set, and all others are cleared.
        // With duplicate values, selectedIndex ends up as the last match.
        var selectedIndex: IndexBean? = null
        adapter = IndexAdapter(R.layout.item_index_newchart)
        indicators?.forEach {
            it.isSelect = it.value == this.defaultIndex
            if (it.isSelect) {
                selectedIndex = it
            }
        }
        adapter?.setNewData(this.indicators)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.adapter = adapter

        indicators?.let {
            selectedIndex?.let { index ->
                val selectPosition = it.indexOf(index)
                // Position 0 is already visible at the top, and -1 means no match, so scrolling
                // happens only for later rows.
                if (selectPosition != -1 && selectPosition != 0) {
                    recyclerView?.smoothScrollToPosition(selectPosition)
                }
            }
        }
    }

    private fun readArguments() {
        // Requires the list argument written by show(); the cast gives a mutable list so the
        // isSelect flags can be changed in place.
        indicators = arguments?.getSerializable(INDICATORS_LIST) as MutableList<IndexBean>
        // show() stores the default through putSerializable, and getString reads it back because
        // the stored object is a String.
        defaultIndex = arguments?.getString(INDICATORS_DEFAULT)
    }

    private fun setupItemClick() {
        adapter?.setClickListener(object : BaseEntrustAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View?, recyclerView: RecyclerView?, position: Int) {
                // Reads the tapped row, then re-flags every item so that only rows with that value
                // stay selected. The rows are redrawn before the dialog closes.
                defaultIndex = adapter!!.data[position].value
                adapter?.data?.forEach { indexBean ->
                    indexBean.isSelect = indexBean.value == defaultIndex
                }
                this@NewSelectIndexDialog.adapter?.notifyDataSetChanged()
                // Dismissing triggers onDismiss, which delivers the new value to the listener.
                dismiss()
            }
        })
    }

    override fun getTheme(): Int {
        return R.style.ChartLoginDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_select_index, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss is called before onSelected, so listeners see the close first and the choice
        // second.
        listener?.onDismiss()
        listener?.onSelected(defaultIndex)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            //获取到当前的Window
            val window = dialog.window
            // The window is pinned to the bottom edge at full width. This runs on every start, so
            // onShow can fire more than once for one dialog.
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        listener?.onShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: arguments must be read before the adapter is built, and the adapter
        // must exist before the click listener is attached to it.
        readArguments()
        setupAdapter()
        setupItemClick()
    }

    interface OnIndexSelectListener {
        fun onShow()
        fun onSelected(selectedIndex: String?)
        fun onDismiss()
    }

    private class IndexAdapter(layoutResId: Int) : BaseEntrustAdapter<EntrustViewHolder, IndexBean>(layoutResId) {

        /**
         * The background and text colour follow isSelect, and the new-logo icon is shown only when
         * isNew is true.
         */
        override fun bindItem(viewHolder: EntrustViewHolder, indexBean: IndexBean?) {
            indexBean?.let { index ->
                viewHolder.setTextById(R.id.tv_name, index.text)
                viewHolder.getView<RelativeLayout>(R.id.rl_index_bg)?.setBackgroundResource(
                        if (index.isSelect) R.drawable.bg_item_index_selected else R.drawable.bg_item_index_unselected)
                viewHolder.getView<TextView>(R.id.tv_name)?.let { indexNameTv ->
                    indexNameTv.text = index.text
                    if (index.isSelect) {
                        indexNameTv.setTextColor(Color.parseColor("#FF666666"))
                    } else {
                        indexNameTv.setTextColor(Color.parseColor("#FFBBBBBB"))
                    }
                }
                viewHolder.getView<ImageView>(R.id.iv_new_logo)?.let { isNewIv ->
                    isNewIv.visibility = if (index.isNew) View.VISIBLE else View.GONE
                }
            }
        }
    }

    companion object {

        private const val INDICATORS_LIST = "indicators_list"
        private const val INDICATORS_DEFAULT = "indicators_default"

        /**
         * Does nothing when fm is null. The list must actually be Serializable, otherwise the cast
         * throws. The class simple name is used as the fragment tag.
         */
        fun show(fm: FragmentManager?, onSelectListener: OnIndexSelectListener, indicatorsBean: List<IndexBean>, defaultIndex: String) {
            fm?.let {
                val chartDialog = NewSelectIndexDialog()
                chartDialog.setOnSelectListener(onSelectListener)
                val arguments = Bundle()
                arguments.putSerializable(INDICATORS_LIST, indicatorsBean as Serializable)
                arguments.putSerializable(INDICATORS_DEFAULT, defaultIndex)
                chartDialog.arguments = arguments
                chartDialog.show(fm, NewSelectIndexDialog::class.java.simpleName)
            }
        }
    }
}
