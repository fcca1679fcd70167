/*
 * Hosts the smart stock pool screen. onCreate reads the group id from the intent extra, sets up
 * the title bar, then puts DragonSmartStockPoolFragment into the container with that id. The
 * activity is registered on EventBus from onCreate to onDestroy, so a SmartAdjustFinishEvent
 * posted anywhere closes it on the main thread. The right title icon opens an explanation dialog
 * and logs a click. openManualAdjust passes the same group id on to DragonManualAdjustActivity,
 * and Launcher.start is the entry that writes the extra this screen reads.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import android.content.Context
import android.os.Bundle

import com.nortevio.appframework.FragmentUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityDragonStockPoolBinding
import com.soltetec.newstar.module.dragon.compose.detail.DragonSmartExplainDialog
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.sensorsdata.SensorsBaseEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Description: 智能调仓页
 */
class DragonSmartAdjustActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityDragonStockPoolBinding>() {

    /**
     * May stay null if the extra is missing; null is passed unchanged to the fragment and to the
     * manual adjust screen.
     */
    private var groupId: String? = null

    /**
     * Created on the first tap and reused afterwards, so the dialog keeps one instance.
     */
    private var explainDialog: DragonSmartExplainDialog? = null

    override fun createViewBinding(): ActivityDragonStockPoolBinding {
        return ActivityDragonStockPoolBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; without it the bus would keep delivering to,
        // and referencing, a destroyed activity.
        EventBus.getDefault().register(this)
        groupId = intent.getStringExtra("key_group_id")
        initTitleBar()
        loadStockPoolFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initTitleBar() {
        mViewBinding.titleBar.run {
            setTitle(getString(R.string.dragon_smart_stock_pool))
            setLeftIconAction {
                finish()
            }
            setRightIconAction {
                if (explainDialog == null) {
                    explainDialog = DragonSmartExplainDialog()
                }
                // showNow commits at once, so isAdded is already true on a fast second tap and the
                // dialog is not shown twice.
                if (explainDialog?.isAdded != true) {
                    explainDialog?.showNow(supportFragmentManager, DragonSmartExplainDialog::class.java.simpleName)
                }
                SensorsBaseEvent.onEvent("click_smart_explain_icon")
            }
        }
    }

    private fun loadStockPoolFragment() {
        FragmentUtils.replaceFragment(supportFragmentManager, R.id.fragment_container, DragonSmartStockPoolFragment.newInstance(groupId))
    }

    fun openManualAdjust(data: DragonAdjustBean) {
        DragonManualAdjustActivity.start(this, groupId, data)
    }

    /**
     * The event carries no data; its arrival alone finishes this screen.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishEvent(event: SmartAdjustFinishEvent) {
        finish()
    }

    companion object Launcher {
        fun start(context: Context, groupId: String?) {
            // The key must match the one read in onCreate, or groupId arrives as null.
            context.startActivity<DragonSmartAdjustActivity>("key_group_id" to groupId)
            SensorsBaseEvent.onEvent("enter_smart_adjustment", "source", "jfql_detail")
        }
    }
}
