/*
 * Presents two grids of pan-kou rows in a dialog that takes most of the screen width. newInstance
 * packs both lists into the arguments, and onViewCreated reads them back first, then binds each to
 * its own adapter and RecyclerView. The second section is hidden when its list is empty. onStart
 * sizes and styles the dialog window, and the remaining lifecycle overrides forward visibility
 * changes to the Sensors Data analytics helper.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.ggt.httpprovider.data.quote.PanKouData
import kotlinx.android.synthetic.main.dialog_pk_detail.view.*

class PKDetailDialog : DialogFragment() {

    private var hqAdapter: BaseQuickAdapter<PanKouData, BaseViewHolder>? = null
    private var ztAdapter: BaseQuickAdapter<PanKouData, BaseViewHolder>? = null

    // Lateinit, so reading either list before initArguments throws; this is why onViewCreated
    // calls initArguments before filling the adapters.
    private lateinit var mHQData: ArrayList<PanKouData>
    private lateinit var mZTData: ArrayList<PanKouData>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pk_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initArguments()
        // The first list is laid out two items per row; this method sets no layout manager on the
        // second RecyclerView.
        view.rv_content.layoutManager = GridLayoutManager(context, 2)
        hqAdapter = PKDialogAdapter(R.layout.delegate_pankou_detail_item)
        view.rv_content.addItemDecoration(PankouItemDecoration())
        view.rv_ztjy_content.addItemDecoration(PankouItemDecoration(false))
        hqAdapter?.setNewData(mHQData)
        ztAdapter = PKDialogAdapter(R.layout.delegate_pankou_detail_item)
        ztAdapter?.setNewData(mZTData)
        view.rv_content.adapter = hqAdapter
        view.rv_ztjy_content.adapter = ztAdapter
        // An empty second list hides its whole section rather than showing it with no rows.
        if (mZTData.size == 0) view.ll_ztjy.setGone() else view.ll_ztjy.setVisible()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        var dm = DisplayMetrics()
        // Window settings are applied here because the dialog's window exists by onStart; for
        // example, a display 1080 px wide gives a dialog 918 px wide, with height following the
        // content.
        dialog?.window?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.window?.setWindowAnimations(android.R.style.Animation_Dialog)
        dialog?.window?.setLayout((dm.widthPixels * 0.85).toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun initArguments() {
        // Both keys must be present, because !! throws if either list is missing; building the
        // dialog through newInstance always supplies both.
        mHQData = arguments?.getParcelableArrayList<PanKouData>("hq")!!
        mZTData = arguments?.getParcelableArrayList<PanKouData>("zt")!!
    }

    companion object {

        fun newInstance(hqList: ArrayList<PanKouData>, ztList: ArrayList<PanKouData>): PKDetailDialog {
            return PKDetailDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("hq", hqList)
                    putParcelableArrayList("zt", ztList)
                }
            }
        }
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
