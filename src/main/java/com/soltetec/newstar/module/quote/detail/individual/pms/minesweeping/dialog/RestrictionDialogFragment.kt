/*
 * Shows a list of RestrictionItem records in a bottom sheet whose header scrolls sideways.
 * onViewCreated parses the JSON string stored under "key_dialog_data" in the arguments into a
 * lazily built adapter. getFooterView first ties that adapter to the header's
 * NewHorizontalScrollView, so the rows follow the header's horizontal offset, and then attaches it
 * to rv_restriction. getContentView wires the close icon to dismiss and returns rl_header.
 * getPeekHeight sizes the collapsed sheet from the list's measured height, caps it at 380.dp, and
 * falls back to the cap while no list view is stored.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter.RestrictionListAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment
import com.sina.ggt.httpprovider.stockpms.RestrictionItem

/**
 * 限制数据底部弹窗
 */

class RestrictionDialogFragment :
    BaseBottomSheetDialogFragment() {

    private var recyclerView: RecyclerView? = null
    private var titleView : View? = null

    /**
     * Lazy, so the scroll binding in getFooterView and the data set in onViewCreated land on the
     * same instance.
     */
    private val adapter: RestrictionListAdapter by lazy {
        RestrictionListAdapter()
    }

    override fun getFooterView(view: View?): View? {
        recyclerView = view?.findViewById(R.id.rv_restriction)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Everything in this block, the scroll binding and the adapter assignment included, needs
        // rv_restriction to exist in the layout.
        recyclerView?.let {
            adapter.apply {
                // The adapter is given the header's horizontal scroll view, and each scroll passes
                // only the new x offset to syncScroll; y and old offsets are ignored. Without a
                // scroll_view in the layout, neither hookup happens.
                view?.findViewById<NewHorizontalScrollView>(com.soltetec.uranus.R.id.scroll_view)?.let {
                    bindScrollView(it)
                    it.scrollListener = NewHorizontalScrollView.OnScrollChangedListener { x, y, oldX, oldy ->
                        syncScroll(x)
                    }
                }
            }
            // The adapter is assigned only after the scroll binding, so it is already tied to the
            // header when the list first uses it.
            it.adapter = adapter
        }
        // With nested scrolling off, this list's scrolls are not dispatched to nested-scrolling
        // parents.
        recyclerView?.isNestedScrollingEnabled = false
        return recyclerView
    }

    override fun getContentView(view: View?): View? {
        view?.findViewById<View>(com.soltetec.uranus.R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        return view?.findViewById(R.id.rl_header)
    }

    companion object {

        fun newInstance(): RestrictionDialogFragment = RestrictionDialogFragment()
    }

    override val layoutId: Int = R.layout.dialog_risk_restriction

    /**
     * Worked numbers: an unmeasured list gives 0 + 80.dp, and a list measuring 250.dp gives
     * 330.dp, which is under the cap and returned as is. A list measuring 320.dp gives 400.dp and
     * is clamped to 380.dp.
     */
    override fun getPeekHeight(): Int {
        //底部预览区域高度:header+title内间距 + recyclerview高度
        return recyclerView?.run {
            val peekHeight = measuredHeight + 80.dp
            if (peekHeight > 380.dp) {
                380.dp
            }  else {
                peekHeight
            }
        } ?: 380.dp
    }

    var dismissCallback: () -> Unit = {}
        private set

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a BottomSheetDialog triggers the callback, which defaults to a no-op and can be
        // replaced only within this class.
        if (dialog is BottomSheetDialog) {
            dismissCallback.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.view_title)
        (arguments?.getString("key_dialog_data"))?.let {
            try {
                val type = object : TypeToken<List<RestrictionItem>>() {}.type
                val list: List<RestrictionItem> = Gson().fromJson(it, type)
                adapter.setNewData(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
