/*
 * Shows a list of AuditItem records in a bottom sheet. onViewCreated parses the JSON string stored
 * under "key_dialog_data" in the arguments and hands it to a lazily built adapter, which
 * getFooterView attaches to rv_audit. getContentView wires the close icon to dismiss and returns
 * rl_header. getPeekHeight sizes the collapsed sheet from the list's measured height, using the
 * recyclerView field that getFooterView stores, and returns the cap while that field is null.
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
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter.AuditListAdapter
import com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment
import com.sina.ggt.httpprovider.stockpms.AuditItem

/**
 * 审计数据底部弹窗
 */

class AuditDialogFragment :
    BaseBottomSheetDialogFragment() {

    private var recyclerView: RecyclerView? = null
    private var titleView : View? = null

    /**
     * Lazy, so getFooterView and onViewCreated share one instance whichever of them runs first.
     */
    private val adapter: AuditListAdapter by lazy {
        AuditListAdapter()
    }

    override fun getFooterView(view: View?): View? {
        recyclerView = view?.findViewById(R.id.rv_audit)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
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

        fun newInstance(): AuditDialogFragment = AuditDialogFragment()
    }

    override val layoutId: Int = R.layout.dialog_risk_audit

    /**
     * Worked numbers: an unmeasured list gives 0 + 124.dp, and a list measuring 300.dp gives
     * 424.dp, which is over the cap, so 394.dp is returned.
     */
    override fun getPeekHeight(): Int {
        //底部预览区域高度:header+title内间距 + recyclerview高度
        return recyclerView?.run {
            val peekHeight = measuredHeight + 124.dp
            if (peekHeight > 394.dp) {
                394.dp
            }  else {
                peekHeight
            }
        } ?: 394.dp
    }

    var dismissCallback: () -> Unit = {}
        private set

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs only for a BottomSheetDialog, and it stays a no-op unless this class
        // assigns it.
        if (dialog is BottomSheetDialog) {
            dismissCallback.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.view_title)
        (arguments?.getString("key_dialog_data"))?.let {
            try {
                val type = object : TypeToken<List<AuditItem>>() {}.type
                val list: List<AuditItem> = Gson().fromJson(it, type)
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
