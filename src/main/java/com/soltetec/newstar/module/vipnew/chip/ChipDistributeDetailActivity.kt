/*
 * Hosts the chip distribution detail fragment and passes it the stock received in the launch
 * intent. Launcher.start puts the stock under "stock_key" and a powerType into the intent before
 * starting the activity. onCreate reads the stock and wraps it in a new argument bundle under the
 * same key. It adds the fragment only on first creation.
 */
package com.soltetec.newstar.module.vipnew.chip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityChipDistributeDetailBinding
import com.soltetec.newstar.support.utils.FragmentUtils
import com.soltetec.newstar.support.utils.StatusBarHelper

/**
 * 筹码分布详情页
 */
class ChipDistributeDetailActivity :
    BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityChipDistributeDetailBinding>() {

    override fun createViewBinding(): ActivityChipDistributeDetailBinding {
        return ActivityChipDistributeDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarDarkModeAuto(false, true, this)

        // Read before the restore check. It is only used when a fresh fragment is created below.
        val stock = intent.getParcelableExtra<Stock>("stock_key")
        // On recreation, the fragment manager restores the fragment it already holds. Adding
        // another here would stack a duplicate in the container.
        if (savedInstanceState != null) return
        val fragment = ChipDistributeDetailFragment.create()
        val bundle = Bundle().apply {
            putParcelable("stock_key", stock)
        }
        fragment.arguments = bundle
        FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_container, fragment)
    }

    companion object Launcher {
        /**
         * powerType defaults to 2 when the caller does not supply it.
         */
        fun start(context: Context, stock: Stock, powerType: Int = 2) {
            val intent = Intent(context, ChipDistributeDetailActivity::class.java).apply {
                putExtra("stock_key", stock)
                putExtra("powerType", powerType)
            }
            context.startActivity(intent)
        }
    }
}
