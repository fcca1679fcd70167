/*
 * Hosts the detail fragment for one course and stock. start records a tracking event and packs
 * courseNo and stock into the intent; initView reads them back and adds the fragment built by
 * FlowingCapitalSelectionDetailFragment.newInstance into fragment_container. initParams and
 * loadData are empty, so all loading happens inside the fragment.
 */
package com.soltetec.newstar.module.flowingcapitalselection.details

import android.content.Context
import android.content.Intent
import com.nortevio.appframework.FragmentUtils
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.ActivityFlowingCapitalSelectionDetailBinding
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMActivity
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.sensorsdata.track

/**
 * 流动资金选股 -- 详情页面
 */
class FlowingCapitalSelectionDetailActivity :
    BaseMVVMActivity<LifecycleViewModel, ActivityFlowingCapitalSelectionDetailBinding>() {

    companion object {

        /**
         * The extra keys written here must match the ones initView reads back.
         */
        fun start(context: Context, courseNo: String, stock: Stock) {
            track("enter_Lhjj_Tiaocang_Gegu")
            val intent = Intent()
            intent.setClass(context, FlowingCapitalSelectionDetailActivity::class.java)
            intent.putExtra("courseNo", courseNo)
            intent.putExtra("stock", stock)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setStatusBarColor(getColor(this, R.color.white))
        val factory = FlowingCapitalSelectionDetailFragment
        // The non-null assertions throw if either extra is absent, so the activity must be opened
        // through start or with the same extras.
        val courseNo = intent.getStringExtra("courseNo")!!
        val stock: Stock = intent.getParcelableExtra("stock")!!
        val fragment = factory.newInstance(courseNo, stock)
        FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_container, fragment)
    }

    override fun initParams() {
    }

    override fun loadData() {
    }
}
