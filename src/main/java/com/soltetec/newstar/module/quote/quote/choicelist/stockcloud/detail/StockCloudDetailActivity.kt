/*
 * Opens a plate detail screen. It reads the plate id, type, query time, limit, title and code from
 * the intent extras, logs a click event, and then adds a StockCloudDetailFragment built by
 * createFragment. Without extras, only the layout and status bar colour are set and no fragment is
 * added.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.detail

import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.sensorsdata.SensorsDataHelper

class StockCloudDetailActivity : NBBaseActivity<NBPresenter<*, *>>() {
    companion object {
    }

    private fun trackPlateClick(
            bkType: Int,
            title: String?,
            code: String) {
        // Maps the plate type to a label: for example, 2 gives concept. Every other value,
        // including 0 from a missing extra, gives other.
        val type = when (bkType) {
            1 -> "industry"
            2 -> "concept"
            3 -> "region"
            else -> "other"
        }
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_specific_platetab")
                .withParam("type", type)
                .withParam("title", title)
                .withParam("code", code)
                .withParam("source","cloudchart")
                .track()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_cloud_detail)
        StatusBarHelper.setStatusBarColor2(this,R.color.white)
        // Missing int extras read as 0. Missing string extras read as null, which the nullable id
        // and title accept.
        intent.extras?.let {
            val ei = it.getString("key_plat_ei")
            val type = it.getInt("bk_type")
            val qryTm = it.getInt("key_qry_tm")
            val lmt = it.getInt("key_lmt")
            val title = it.getString("key_title_name")
            val code = it.getString("key_code")
            trackPlateClick(type, title, code)
            // The fragment gets the id, query time, limit and title, but not the type or code,
            // which only feed the analytics event.
            addFragmentWithFlag(createFragment(ei, qryTm, lmt, title), false)
        }
    }
}
