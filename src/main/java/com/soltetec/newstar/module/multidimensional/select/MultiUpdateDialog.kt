package com.soltetec.newstar.module.multidimensional.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.nortevio.domain.DomainUtil
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.databinding.DialogMultiUpdateBinding
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.domain.config.PageType

/**
 * Shown when the user's plan does not cover a gated strategy: close dismisses it, go opens the
 * VIP introduction of the goods and course the picker was opened for.
 */
class MultiUpdateDialog : DialogFragment() {

    companion object {
        fun newInstance(data: MultiDimenIntentData?): MultiUpdateDialog {
            return MultiUpdateDialog().apply {
                arguments = Bundle().apply { putParcelable("data", data) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogMultiUpdateBinding.inflate(inflater, container, false).apply {
            ivClose.setOnClickListener { dismiss() }
            ivGo.setOnClickListener {
                openVipDetail(arguments?.getParcelable("data"))
                dismiss()
            }
        }.root
    }

    /**
     * The arguments fill the page template in order: goods number, token, course number, course
     * type and source, as the six-dimension page does.
     */
    private fun openVipDetail(data: MultiDimenIntentData?) {
        val url = String.format(
            DomainUtil.getPageDomain(PageType.VIP_DETAIL_INTRO),
            data?.goodsNo.orEmpty(),
            FreeLoginManager.getInstance().getToken(),
            data?.courseNo.orEmpty(),
            data?.courseType.orEmpty(),
            data?.source.orEmpty()
        )
        val sensorsData = HashMap<String, Any>().apply { this["source"] = data?.source.orEmpty() }
        activity?.let { startActivity(WebViewIntentHelper.webIntentWithSensorsData(it, url, sensorsData)) }
    }
}
